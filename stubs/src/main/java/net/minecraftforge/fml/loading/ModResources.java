// Stand-in (not a real Minecraft/Forge/JEI class): finds the data and asset files of every classpath entry.
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import net.minecraft.util.ResourceLocation;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ModResources {
    private static final Logger LOGGER = LogManager.getLogger();

    private ModResources() {
    }

    /**
     * Every classpath file {@code <root>/<namespace>/<folder>/<path>.json}, parsed, keyed namespace:path.
     * Where two classpath entries hold the same file, the earlier one wins; unreadable files are logged and skipped.
     */
    public static Map<ResourceLocation, JsonElement> listJson(String root, String folder) {
        Map<ResourceLocation, JsonElement> found = new TreeMap<>();
        for (File entry : classpathEntries()) {
            try {
                if (entry.isDirectory()) {
                    scanDirectory(entry.toPath(), root, folder, found);
                } else if (entry.isFile()) {
                    scanJar(entry, root, folder, found);
                }
            } catch (IOException e) {
                LOGGER.error("Couldn't scan classpath entry {}", entry, e);
            }
        }
        return found;
    }

    /** Whether the classpath holds the resource (e.g. "assets/hnkinvention/textures/gui/x.png"). */
    public static boolean exists(String path) {
        return loader().getResource(path) != null;
    }

    private static void scanDirectory(Path dir, String root, String folder, Map<ResourceLocation, JsonElement> found)
            throws IOException {
        if (!Files.isDirectory(dir.resolve(root))) {
            return;
        }
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dir.resolve(root))) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            String name = dir.relativize(file).toString().replace(File.separatorChar, '/');
            ResourceLocation id = idOf(name, root, folder);
            if (id != null && !found.containsKey(id)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    parse(id, name, dir, reader, found);
                }
            }
        }
    }

    private static void scanJar(File jarFile, String root, String folder, Map<ResourceLocation, JsonElement> found)
            throws IOException {
        try (JarFile jar = new JarFile(jarFile)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                ResourceLocation id = entry.isDirectory() ? null : idOf(entry.getName(), root, folder);
                if (id != null && !found.containsKey(id)) {
                    try (Reader reader = new InputStreamReader(jar.getInputStream(entry), StandardCharsets.UTF_8)) {
                        parse(id, entry.getName(), jarFile, reader, found);
                    }
                }
            }
        }
    }

    private static void parse(ResourceLocation id, String name, Object source, Reader reader,
            Map<ResourceLocation, JsonElement> found) {
        try {
            found.put(id, JsonParser.parseReader(reader));
        } catch (JsonParseException e) {
            LOGGER.error("Couldn't parse data file {} from {}", name, source, e);
        }
    }

    /** "root/ns/folder/path.json" → ns:path, or null when the name is not such a file. */
    private static ResourceLocation idOf(String name, String root, String folder) {
        String prefix = root + "/";
        if (!name.startsWith(prefix) || !name.endsWith(".json")) {
            return null;
        }
        int slash = name.indexOf('/', prefix.length());
        if (slash < 0 || !name.startsWith(folder + "/", slash + 1)) {
            return null;
        }
        String namespace = name.substring(prefix.length(), slash);
        String path = name.substring(slash + folder.length() + 2, name.length() - ".json".length());
        try {
            return new ResourceLocation(namespace, path);
        } catch (IllegalArgumentException e) {
            LOGGER.error("Skipping {}: {}", name, e.getMessage());
            return null;
        }
    }

    /** java.class.path, the URLs of the context class loader chain, and jars named by jar manifests. */
    public static Set<File> classpathEntries() {
        Set<File> entries = new LinkedHashSet<>();
        for (String path : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!path.isEmpty()) {
                addEntry(new File(path), entries);
            }
        }
        for (ClassLoader cl = loader(); cl != null; cl = cl.getParent()) {
            if (cl instanceof URLClassLoader) {
                for (URL url : ((URLClassLoader) cl).getURLs()) {
                    addUrl(url, entries);
                }
            }
        }
        return entries;
    }

    private static void addEntry(File file, Set<File> entries) {
        if (!entries.add(file.getAbsoluteFile()) || !file.isFile()) {
            return;
        }
        List<URL> manifestPath = new ArrayList<>();
        try (JarFile jar = new JarFile(file)) {
            Manifest manifest = jar.getManifest();
            String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
            if (classPath != null) {
                for (String item : classPath.trim().split("\\s+")) {
                    manifestPath.add(new URL(file.toURI().toURL(), item));
                }
            }
        } catch (IOException e) {
            LOGGER.debug("Not a jar: {}", file);
        }
        for (URL url : manifestPath) {
            addUrl(url, entries);
        }
    }

    private static void addUrl(URL url, Set<File> entries) {
        if ("file".equals(url.getProtocol())) {
            try {
                addEntry(new File(url.toURI()), entries);
            } catch (java.net.URISyntaxException | IllegalArgumentException e) {
                LOGGER.debug("Skipping classpath URL {}", url);
            }
        }
    }

    private static ClassLoader loader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : ModResources.class.getClassLoader();
    }
}
