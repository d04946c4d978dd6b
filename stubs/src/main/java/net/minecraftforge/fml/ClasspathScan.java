// Stand-in (not a real Minecraft/Forge/JEI class): the loader's scan of the classpath for annotated classes.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

public final class ClasspathScan {
    private static final String[] SKIPPED = {"net/", "mezz/", "com/mojang/", "com/google/", "org/", "javax/", "META-INF/"};
    private static List<Class<?>> classes;

    private ClasspathScan() {
    }

    /** Classes of the classpath (vanilla, Forge, JEI and library packages skipped) carrying the annotation. */
    public static synchronized List<Class<?>> findAnnotated(Class<? extends Annotation> annotation) {
        if (classes == null) {
            classes = scan();
        }
        List<Class<?>> found = new ArrayList<>();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(annotation)) {
                found.add(type);
            }
        }
        return found;
    }

    private static List<Class<?>> scan() {
        Set<String> names = new TreeSet<>();
        for (File entry : classpathEntries()) {
            try {
                listClasses(entry, names);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot scan " + entry, e);
            }
        }
        List<Class<?>> found = new ArrayList<>();
        for (String name : names) {
            try {
                found.add(Class.forName(name, false, loader()));
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable here (e.g. a class for another environment): not a candidate
            }
        }
        return found;
    }

    /** The entry holding mods.toml, java.class.path, the context loader's URLs, and the Class-Path of jar manifests. */
    private static Set<File> classpathEntries() {
        List<File> pending = new ArrayList<>();
        try {
            for (Enumeration<URL> tomls = loader().getResources("META-INF/mods.toml"); tomls.hasMoreElements(); ) {
                String url = tomls.nextElement().toString();
                url = url.substring(0, url.length() - "META-INF/mods.toml".length());
                pending.add(toFile(new URL(url.startsWith("jar:") ? url.substring(4, url.length() - 2) : url)));
            }
            for (String path : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                if (!path.isEmpty()) {
                    pending.add(new File(path));
                }
            }
            if (loader() instanceof URLClassLoader) {
                for (URL url : ((URLClassLoader) loader()).getURLs()) {
                    pending.add(toFile(url));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the classpath", e);
        }
        Set<File> entries = new LinkedHashSet<>();
        while (!pending.isEmpty()) {
            File entry = pending.remove(0).getAbsoluteFile();
            if (entry.exists() && entries.add(entry) && entry.isFile()) {
                pending.addAll(manifestClassPath(entry));
            }
        }
        return entries;
    }

    private static List<File> manifestClassPath(File jar) {
        List<File> files = new ArrayList<>();
        try (JarFile file = new JarFile(jar)) {
            Manifest manifest = file.getManifest();
            String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (classPath != null && !classPath.trim().isEmpty()) {
                for (String part : classPath.trim().split("\\s+")) {
                    files.add(toFile(new URL(jar.toURI().toURL(), part)));
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // not a readable jar: nothing more to follow
        }
        return files;
    }

    private static File toFile(URL url) {
        try {
            return new File(url.toURI());
        } catch (Exception e) {
            return new File(url.getPath());
        }
    }

    private static void listClasses(File entry, Set<String> names) throws IOException {
        if (entry.isDirectory()) {
            Path root = entry.toPath();
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(file -> addClass(root.relativize(file).toString().replace(File.separatorChar, '/'), names));
            }
        } else if (entry.getName().endsWith(".jar")) {
            try (JarFile jar = new JarFile(entry)) {
                for (JarEntry jarEntry : Collections.list(jar.entries())) {
                    addClass(jarEntry.getName(), names);
                }
            }
        }
    }

    private static void addClass(String path, Set<String> names) {
        if (!path.endsWith(".class") || path.contains("-")) {
            return;
        }
        for (String skipped : SKIPPED) {
            if (path.startsWith(skipped)) {
                return;
            }
        }
        names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
    }

    static ClassLoader loader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : ModLoader.class.getClassLoader();
    }
}
