import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Android pre-compile step for Maven without Gradle/Android SDK. JDK single-file program:
 *   java tools/AndroidPrep.java BASEDIR BUILDDIR AAPT_FRAMEWORK APP_PACKAGE [MORE_R_PACKAGES,...]
 * 0. mirrors src/main/java, less the files and folders listed in excluded-sources.txt, into
 *    BUILDDIR/app-sources (the compilers' source root)
 * 1. unpacks BUILDDIR/aar-files/{main,test}/*.aar (copied there by maven-dependency-plugin) into
 *    BUILDDIR/aars/{main,test}/NAME/ and extracts classes.jar + libs/*.jar into BUILDDIR/classes
 *    (main) or BUILDDIR/test-classes (test-only AARs)
 * 2. rewrites aapt2-only resource syntax to aapt v1 syntax (ResFix) in the AARs' res and in a copy
 *    of src/main/res (BUILDDIR/res-app)
 * 3. aapt v1 -> BUILDDIR/resources.ap_ and R.txt; writes R.java for the app package (all symbols)
 *    and for each AAR package (its own R.txt symbols, final ids) into BUILDDIR/generated-sources/r
 * 4. writes BUILDDIR/test-classes/com/android/tools/test_config.properties for Robolectric
 */
public class AndroidPrep {
    static Path build;
    static final Pattern SUPPORT_LIBRARY = Pattern.compile("^(com\\.android\\.support|android\\.arch)\\.");

    public static void main(String[] a) throws Exception {
        Path base = Paths.get(a[0]).toAbsolutePath();
        build = Paths.get(a[1]).toAbsolutePath();
        String framework = a[2], pkg = a[3];
        List<String> rPackages = new ArrayList<>(List.of(pkg));
        if (a.length > 4) rPackages.addAll(List.of(a[4].split(",")));
        syncSources(base.resolve("src/main/java"), build.resolve("app-sources"), base.resolve("excluded-sources.txt"));
        boolean changed = unpack("main", build.resolve("classes")) | unpack("test", build.resolve("test-classes"));
        Path appRes = base.resolve("src/main/res"), fixedRes = build.resolve("res-app");
        Path assets = base.resolve("src/main/assets"), manifest = build.resolve("AndroidManifest.xml");
        Path apk = build.resolve("resources.ap_"), stamp = build.resolve("aapt.stamp");
        Path gen = build.resolve("generated-sources/r"), tmp = build.resolve("aapt-tmp");
        // aapt v1 needs package="..." (AGP 7+ keeps it in build.gradle's 'namespace')
        String mf = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        if (!Pattern.compile("<manifest\\b[^>]*\\spackage=").matcher(mf).find())
            mf = mf.replaceFirst("<manifest\\b", "<manifest package=\"" + pkg + "\"");
        // the resource apk only serves Robolectric: add the <activity> entries of test-only AARs (e.g.
        // ui-test-manifest's ComponentActivity for createComposeRule()), a minimal manifest merge
        StringBuilder extra = new StringBuilder();
        for (Path d : list(build.resolve("aars/test"))) {
            Path m = d.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Matcher am = Pattern.compile("<activity\\b[^>]*?(/>|>.*?</activity>)", Pattern.DOTALL).matcher(Files.readString(m));
            while (am.find()) {
                Matcher n = Pattern.compile("android:name=\"([^\"]+)\"").matcher(am.group());
                if (n.find() && !mf.contains("\"" + n.group(1) + "\"")) extra.append("    ").append(am.group()).append("\n");
            }
        }
        if (extra.length() > 0) mf = mf.replaceFirst("</application>", Matcher.quoteReplacement(extra + "</application>"));
        if (!Files.exists(manifest) || !Files.readString(manifest).equals(mf)) Files.writeString(manifest, mf);

        if (changed || !Files.exists(stamp) || !Files.exists(apk) || newer(appRes, stamp)
                || newer(manifest, stamp) || newer(assets, stamp)) {
            deleteTree(fixedRes);
            deleteTree(tmp);
            Files.createDirectories(tmp);
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", framework, "-F", apk.toString(),
                "-J", tmp.toString(), "--output-text-symbols", tmp.toString()));
            if (Files.isDirectory(appRes)) {   // first -S wins; later ones are overlays
                copyTree(appRes, fixedRes);
                ResFix.fix(fixedRes);
                cmd.addAll(List.of("-S", fixedRes.toString()));
            }
            if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
            Map<String, Set<String>> libSymbols = new TreeMap<>();   // AAR package -> its symbols
            for (String scope : List.of("main", "test")) {
                for (Path d : list(build.resolve("aars").resolve(scope))) {
                    if (Files.isDirectory(d.resolve("res"))) cmd.addAll(List.of("-S", d.resolve("res").toString()));
                    Path m = d.resolve("AndroidManifest.xml"), r = d.resolve("R.txt");
                    if (!Files.exists(m) || !Files.exists(r)) continue;
                    Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
                    if (mm.find() && !mm.group(1).equals(pkg))
                        libSymbols.computeIfAbsent(mm.group(1), k -> new LinkedHashSet<>()).addAll(readRTxt(r).keySet());
                }
            }
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
            Map<String, String[]> table = readRTxt(tmp.resolve("R.txt"));
            deleteTree(gen);
            // packages whose R class is committed as a source keep it (their ids are pinned in public.xml)
            for (String rp : rPackages)
                if (!Files.exists(base.resolve("src/main/java/" + rp.replace('.', '/') + "/R.java"))) writeR(gen, rp, table, table.keySet());
            libSymbols.forEach((lib, keys) -> {
                if (!Files.exists(base.resolve("src/main/java/" + lib.replace('.', '/') + "/R.java"))) writeR(gen, lib, table, keys);
            });
            Files.writeString(stamp, "");
            System.out.println("android-prep: R for " + pkg + " + " + libSymbols.size() + " AAR packages");
        }
        Path cfg = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
            + "\nandroid_custom_package=" + pkg + "\n");
    }

    /** mirrors src into out, leaving out each path (file or folder, relative to the project) that the
     *  exclude list names; a line's text after '#' is a comment (the issue the file waits for) */
    static void syncSources(Path src, Path out, Path excludeList) throws IOException {
        Path base = src.getParent().getParent().getParent();
        List<String> excluded = new ArrayList<>();
        if (Files.exists(excludeList))
            for (String line : Files.readAllLines(excludeList)) {
                String e = line.replaceFirst("#.*", "").trim();
                if (!e.isEmpty()) excluded.add(e.endsWith("/") ? e : e + (Files.isDirectory(base.resolve(e)) ? "/" : ""));
            }
        Set<Path> keep = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = base.relativize(f).toString().replace('\\', '/');
                if (excluded.stream().anyMatch(e -> rel.equals(e) || e.endsWith("/") && rel.startsWith(e))) continue;
                Path t = out.resolve(src.relativize(f).toString());
                keep.add(t);
                if (Files.exists(t) && Files.size(t) == Files.size(f)
                        && Files.getLastModifiedTime(t).equals(Files.getLastModifiedTime(f))) continue;
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        if (Files.isDirectory(out))
            try (Stream<Path> s = Files.walk(out)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!keep.contains(f)) Files.delete(f);
            }
    }

    /** R.txt lines "int attr x 0x7f010000" / "int[] styleable X { 0x1, 0x2 }" -> "type name" -> {int|int[], value} */
    static Map<String, String[]> readRTxt(Path f) throws IOException {
        Map<String, String[]> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(f)) {
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4) m.put(p[1] + " " + p[2], new String[] {p[0], p[3]});
        }
        return m;
    }

    static void writeR(Path gen, String pkg, Map<String, String[]> table, Set<String> keys) {
        TreeMap<String, StringBuilder> types = new TreeMap<>();
        for (String k : keys) {
            String[] v = table.get(k);   // symbols that did not survive into the final table are left out
            if (v == null) continue;
            String[] tn = k.split(" ");
            types.computeIfAbsent(tn[0], t -> new StringBuilder()).append("    public static final ").append(v[0])
                .append(' ').append(tn[1]).append(" = ").append(v[1]).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* generated by tools/AndroidPrep.java */\npackage " + pkg
            + ";\n\npublic final class R {\n  private R() {}\n");
        types.forEach((t, body) -> sb.append("  public static final class ").append(t).append(" {\n    private ")
            .append(t).append("() {}\n").append(body).append("  }\n"));
        try {
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n").toString());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** unpack new or changed AARs of one scope; true if anything changed */
    static boolean unpack(String scope, Path classes) throws IOException {
        Path src = build.resolve("aar-files").resolve(scope), out = build.resolve("aars").resolve(scope);
        Files.createDirectories(out);
        Files.createDirectories(classes);
        boolean changed = false;
        Set<String> present = new HashSet<>();
        for (Path aar : list(src)) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            present.add(name);
            Path dir = out.resolve(name), done = dir.resolve(".done");
            if (Files.exists(done) && Files.getLastModifiedTime(done).compareTo(Files.getLastModifiedTime(aar)) >= 0) continue;
            changed = true;
            deleteTree(dir);
            Files.createDirectories(dir);
            try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar")) {
                        extractJar(z, classes, name);
                    } else if (SUPPORT_LIBRARY.matcher(name).find() && !n.equals("AndroidManifest.xml")) {
                        continue;   // the old support library: its classes only, its resources clash with AndroidX's
                    } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                        Files.createDirectories(dir.resolve(n).getParent());
                        Files.copy(z, dir.resolve(n), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) ResFix.fix(dir.resolve("res"));
            Files.writeString(done, "");
        }
        for (Path d : list(out)) if (!present.contains(d.getFileName().toString())) { deleteTree(d); changed = true; }
        return changed;
    }

    /** the files extractJar wrote in this run */
    static final Set<Path> WRITTEN = new HashSet<>();

    /** nested jar -> class dir; first writer of a class in this run wins (one left by an earlier run, from an AAR since changed, is
     *  replaced); clashing .kotlin_module files are kept under another name */
    static void extractJar(InputStream in, Path classes, String owner) throws IOException {
        ZipInputStream z = new ZipInputStream(new FilterInputStream(in) { @Override public void close() { } });
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.startsWith("META-INF/versions/")
                || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA)")) continue;
            Path t = classes.resolve(n);
            if (Files.exists(t) && !WRITTEN.contains(t) && !n.endsWith(".kotlin_module")) Files.delete(t);
            if (Files.exists(t)) {
                if (!(n.startsWith("META-INF/") && n.endsWith(".kotlin_module"))) continue;
                t = classes.resolve("META-INF/" + owner + "__" + n.substring(9));
            }
            Files.createDirectories(t.getParent());
            Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
            WRITTEN.add(t);
        }
    }

    static List<Path> list(Path d) throws IOException {
        if (!Files.isDirectory(d)) return List.of();
        try (Stream<Path> s = Files.list(d)) { return s.sorted().collect(Collectors.toList()); }
    }

    static boolean newer(Path p, Path stamp) throws IOException {
        if (!Files.exists(p)) return false;
        long st = Files.getLastModifiedTime(stamp).toMillis();
        try (Stream<Path> s = Files.walk(p)) { return s.anyMatch(f -> f.toFile().lastModified() > st); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt2-only resource syntax -> aapt v1, in place */
    static class ResFix {
        static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
        static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
        static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
        static final Pattern ATTR = Pattern.compile("<attr\\b[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
        static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");
        static final String AAPT_NS = "http://schemas.android.com/aapt";

        static void fix(Path res) throws IOException {
            List<Path> xmls;
            try (Stream<Path> s = Files.walk(res)) {
                xmls = s.filter(f -> f.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
            }
            Map<String, String> macros = new HashMap<>();
            for (Path f : xmls) {
                if (!isValues(f)) continue;
                Matcher m = MACRO_DEF.matcher(Files.readString(f, StandardCharsets.UTF_8));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
            for (Path f : xmls) {
                String t = Files.readString(f, StandardCharsets.UTF_8), o = t;
                if (isValues(f)) {
                    t = MACRO_DEF.matcher(t).replaceAll("");                                   // <macro> is aapt2-only
                    t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");      // <id name=x/>
                    t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                    t = replace(STYLEABLE, t, m -> m.group(1) + styleableBody(m.group(2)) + m.group(3));
                } else {
                    t = t.replace("\"@id/", "\"@+id/");      // aapt v1: an id declared later in the file needs @+id
                }
                for (int i = 0; i < 5 && MACRO_REF.matcher(t).find(); i++)
                    t = replace(MACRO_REF, t, m -> macros.getOrDefault(m.group(1), m.group(0)));
                if (!t.equals(o)) Files.writeString(f, t, StandardCharsets.UTF_8);
                if (!isValues(f) && t.contains("aapt:attr")) extractInline(f);
            }
        }

        static boolean isValues(Path f) { return f.getParent().getFileName().toString().startsWith("values"); }

        /** in a declare-styleable: drop repeated attrs, and 'format' on framework (android:) attrs */
        static String styleableBody(String body) {
            Set<String> seen = new HashSet<>();
            return replace(ATTR, body, m -> {
                Matcher n = NAME.matcher(m.group(0));
                if (!n.find()) return m.group(0);
                if (!seen.add(n.group(1))) return "";
                return n.group(1).startsWith("android:") && m.group(0).endsWith("/>") ? "<attr name=\"" + n.group(1) + "\"/>" : m.group(0);
            });
        }

        static String replace(Pattern p, String s, Function<Matcher, String> fn) {
            Matcher m = p.matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(fn.apply(m)));
            return m.appendTail(sb).toString();
        }

        /** <aapt:attr name="X"><child/></aapt:attr> -> child in FILE__N.xml of the same directory (so the same
         *  resource type, as aapt2 does) and X="@type/FILE__N" on the parent element */
        static void extractInline(Path f) throws IOException {
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setNamespaceAware(true);
                Document doc = dbf.newDocumentBuilder().parse(f.toFile());
                String dir = f.getParent().getFileName().toString(), type = dir.split("-")[0];
                String baseName = f.getFileName().toString().replace(".xml", "");
                int counter = 0;
                for (NodeList l; (l = doc.getElementsByTagNameNS(AAPT_NS, "attr")).getLength() > 0; ) {
                    Element attr = (Element) l.item(l.getLength() - 1);   // innermost/last first
                    Element parent = (Element) attr.getParentNode(), child = null;
                    for (Node c = attr.getFirstChild(); c != null && child == null; c = c.getNextSibling())
                        if (c instanceof Element) child = (Element) c;
                    parent.removeChild(attr);
                    if (child == null) continue;
                    String newName = baseName + "__" + counter++, attrName = attr.getAttribute("name");
                    Document nd = dbf.newDocumentBuilder().newDocument();
                    Element root = (Element) nd.importNode(child, true);
                    nd.appendChild(root);
                    NamedNodeMap ns = doc.getDocumentElement().getAttributes();
                    for (int i = 0; i < ns.getLength(); i++) {
                        Attr at = (Attr) ns.item(i);
                        if (at.getName().startsWith("xmlns:") && !at.getName().equals("xmlns:aapt") && !root.hasAttribute(at.getName()))
                            root.setAttributeNS("http://www.w3.org/2000/xmlns/", at.getName(), at.getValue());
                    }
                    write(nd, f.resolveSibling(newName + ".xml"));
                    String prefix = attrName.contains(":") ? attrName.substring(0, attrName.indexOf(':')) : null;
                    String uri = prefix == null ? null : doc.getDocumentElement().lookupNamespaceURI(prefix);
                    if (prefix != null && uri == null) uri = "http://schemas.android.com/apk/res/android";
                    if (uri != null) parent.setAttributeNS(uri, attrName, "@" + type + "/" + newName);
                    else parent.setAttribute(attrName, "@" + type + "/" + newName);
                }
                doc.getDocumentElement().removeAttribute("xmlns:aapt");
                write(doc, f);
            } catch (Exception e) {
                throw new IOException("inline aapt:attr in " + f + ": " + e, e);
            }
        }

        static void write(Document d, Path f) throws Exception {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            try (OutputStream o = Files.newOutputStream(f)) { t.transform(new DOMSource(d), new StreamResult(o)); }
        }
    }
}
