// Stand-in (not a real Minecraft/Forge/JEI class): the loader's scan of the classpath for annotated classes.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraftforge.fml.loading.ModResources;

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
        for (File entry : ModResources.classpathEntries()) {
            try {
                listClasses(entry, names);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot scan " + entry, e);
            }
        }
        List<Class<?>> found = new ArrayList<>();
        for (String name : names) {
            try {
                // Each candidate class is loaded, uninitialised, to read its annotations; Forge
                // reads them from the class bytes of mod files without loading them.
                found.add(Class.forName(name, false, loader()));
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable here (e.g. a class for another environment): not a candidate
            }
        }
        return found;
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
