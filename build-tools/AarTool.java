// Build step run by exec-maven-plugin with the JDK source launcher (no compile step):
// 1. copies src/main/java, less the files of excluded-sources.txt, to the compile source folder;
// 2. unpacks each AAR's classes onto the class path (test AARs onto the test class path);
// 3. copies each AAR's res/, rewriting the forms that only aapt2 reads, and links it with the app's
//    res in one aapt run, which writes the resource APK and R for the app's packages;
// 4. writes R for each AAR package: the names of its R.txt with aapt's final ids.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * main must run first, because it fills the static arg map that writeLibraryR later reads
 * appPackage from.
 */
public class AarTool {
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Each argument is split at its first '=', so a value may itself contain '='. A repeated
        // key keeps the last value. An argument with no '=' gives indexOf -1, and substring(0, -1)
        // then throws StringIndexOutOfBoundsException.
        for (String a : args) arg.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        copySources(Paths.get(arg.get("src")), Paths.get(arg.get("excludes")), Paths.get(arg.get("compileSrc")));
        Path work = Paths.get(arg.get("work"));
        // The work folder is wiped first so that AARs unpacked before cannot leak into this run's
        // res folders or R.txt files.
        deleteTree(work);
        Set<String> mainNames = new HashSet<>();
        List<String[]> libs = new ArrayList<>(); // {package, R.txt path}
        List<Path> resDirs = new ArrayList<>();
        // list returns sorted paths, so the order of -S folders and of libs follows the file
        // names. A missing aars folder gives an empty list.
        for (Path aar : list(Paths.get(arg.get("aars")))) {
            // Main AAR file names are recorded so that the test loop skips any AAR already
            // unpacked onto the main class path.
            mainNames.add(aar.getFileName().toString());
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(name);
            unzip(aar, dir);
            unpackClasses(dir, Paths.get(arg.get("classes")));
            Path res = dir.resolve("res");
            // Only non-empty res folders are rewritten and passed to aapt.
            if (Files.isDirectory(res) && list(res).size() > 0) {
                fixForAapt1(res);
                resDirs.add(res);
            }
            Path rtxt = dir.resolve("R.txt");
            // Only AARs with a non-empty R.txt get a library R. manifestPackage throws if the
            // manifest has no package attribute.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) libs.add(new String[] {manifestPackage(dir), rtxt.toString()});
        }
        Path testAars = Paths.get(arg.get("testAars"));
        if (Files.isDirectory(testAars)) {
            for (Path aar : list(testAars)) {
                if (mainNames.contains(aar.getFileName().toString())) continue;
                // The test- prefix keeps a test AAR's folder apart from a main AAR's folder with
                // the same base name.
                Path dir = work.resolve("test-" + aar.getFileName().toString().replaceAll("\\.aar$", ""));
                unzip(aar, dir);
                unpackClasses(dir, Paths.get(arg.get("testClasses")));
            }
        }
        Path gen = Paths.get(arg.get("gen"));
        // writeLibraryR skips any R.java already in gen. Clearing gen here means only files that
        // aapt writes in this run are skipped.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = work.resolve("symbols");
        Files.createDirectories(symbols);
        Files.createDirectories(Paths.get(arg.get("res")));
        // -m makes aapt create package folders under -J. --auto-add-overlay lets the AAR res
        // folders add resources that the app's res lacks.
        List<String> cmd = new ArrayList<>(List.of(arg.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", arg.get("manifest"), "-I", arg.get("androidJar"), "-S", arg.get("res")));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        // aapt writes R.txt into the symbols folder, with the final id of each linked resource.
        // writeLibraryR reads that file.
        cmd.addAll(List.of("-J", gen.toString(), "-F", arg.get("apk"), "--output-text-symbols", symbols.toString()));
        String extra = arg.getOrDefault("extraPackages", "");
        if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", extra));
        // inheritIO sends aapt's output to the build log. A non-zero exit stops the build before
        // any library R is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        writeLibraryR(libs, symbols.resolve("R.txt"), gen, new HashSet<>(Arrays.asList(extra.split(":"))));
    }

    /**
     * Mirrors src into out but skips files whose path relative to src is listed in excludes. Blank
     * lines and lines starting with # are ignored, and a missing excludes file skips nothing.
     */
    static void copySources(Path src, Path excludes, Path out) throws IOException {
        Set<String> skip = new HashSet<>();
        if (Files.exists(excludes)) {
            for (String l : Files.readAllLines(excludes)) {
                l = l.strip();
                if (!l.isEmpty() && !l.startsWith("#")) skip.add(l);
            }
        }
        // out is deleted first so that a file that is now excluded, or no longer in src, does not
        // linger from an earlier copy.
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Backslashes become slashes so that excludes entries match on every platform; for
                // example, com\a\B.java becomes com/a/B.java.
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (skip.contains(rel)) continue;
                Path to = out.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Unzips classes.jar and then each .jar in libs/, in name order, into one folder. A later
     * jar's entry replaces an earlier entry with the same path.
     */
    static void unpackClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        if (Files.isDirectory(aarDir.resolve("libs"))) {
            for (Path j : list(aarDir.resolve("libs"))) if (j.toString().endsWith(".jar")) jars.add(j);
        }
        for (Path j : jars) unzip(j, classes);
    }

    // The forms that aapt2 reads and aapt v1 refuses.
    static void fixForAapt1(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // The first pass gathers macros from every XML file, so a macro defined in one file can be
        // used in another. If a name is defined twice, the last one read wins.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            s = macro.matcher(s).replaceAll("");
            // A macro reference is replaced by the macro's text only where it ends an element's
            // text or an attribute value, as in @macro/x< or @macro/x".
            for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey() + "<", e.getValue() + "<")
                    .replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
            // Turns each id declaration into the equivalent item of type id.
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Drops the format from a reference to an android: attribute.
            s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
            // Turns a percent dimen such as 50% into a float dimen item holding 50.
            s = s.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+)%</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"float\">$2</item>");
            // In layout folders, each quoted @id/ reference becomes @+id/, so the id is created
            // wherever it is used.
            if (f.getParent().getFileName().toString().startsWith("layout")) s = s.replace("\"@id/", "\"@+id/");
            // Only files whose text changed are written back.
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    /**
     * Builds each library package's R from the names in its own R.txt and the values aapt gave
     * those names in appSymbols. A name missing from appSymbols is dropped.
     */
    static void writeLibraryR(List<String[]> libs, Path appSymbols, Path gen, Set<String> skip) throws IOException {
        Map<String, String> ids = new HashMap<>(); // "type name" -> value
        for (String l : Files.readAllLines(appSymbols)) {
            // Lines look like 'int id name 0x7f...' or 'int[] styleable Name { ... }'. The limit
            // of 4 keeps the brace list, spaces and all, as one value.
            String[] t = l.split(" ", 4);
            if (t.length == 4) ids.put(t[1] + " " + t[2], t[3]);
        }
        Map<String, TreeMap<String, TreeMap<String, String>>> byPackage = new TreeMap<>();
        for (String[] lib : libs) {
            // aapt already wrote R for the extra packages and the app package, so they are
            // skipped.
            if (skip.contains(lib[0]) || lib[0].equals(arg.get("appPackage"))) continue;
            // AARs that share a package merge into one map. Fields sort by type and then by name,
            // and a repeated name keeps the last value.
            TreeMap<String, TreeMap<String, String>> types = byPackage.computeIfAbsent(lib[0], k -> new TreeMap<>());
            for (String l : Files.readAllLines(Paths.get(lib[1]))) {
                String[] t = l.split(" ", 4);
                if (t.length < 4) continue;
                String v = ids.get(t[1] + " " + t[2]);
                if (v == null) continue;
                // For example, 'int[] styleable Foo { 0x1, 0x2 }' becomes 'int[] Foo = new int[]{
                // 0x1, 0x2 }', and 'int id bar 0x7f0a0001' becomes 'int bar = 0x7f0a0001'.
                types.computeIfAbsent(t[1], k -> new TreeMap<>()).put(t[2], (t[0].equals("int[]") ? "int[] " : "int ") + t[2] + " = " + (t[0].equals("int[]") ? "new int[]" : "") + v);
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> e : byPackage.entrySet()) {
            Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            // An R.java that aapt wrote for this package is kept as it is.
            if (Files.exists(f)) continue;
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String field : t.getValue().values()) sb.append("    public static ").append(field).append(";\n");
                sb.append("  }\n");
            }
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n").toString());
        }
    }

    static String manifestPackage(Path dir) throws IOException {
        // The package is taken from the first package="..." in the manifest.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
        if (!m.find()) throw new IllegalStateException("no package in " + dir);
        return m.group(1);
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries whose normalized path leaves the target folder, such as ../x, are
                // skipped.
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting gives callers the same order on each run and on each platform.
            return s.sorted().collect(Collectors.toList());
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their folder, so each folder is already empty
            // when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
