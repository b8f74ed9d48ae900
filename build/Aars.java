// Build step run by Maven (exec-maven-plugin): takes the AARs that copy-dependencies put under
// target/aars into the build (classes into target/classes or target/test-classes, resources into
// target/aar-res with what Debian's aapt v1 can't read rewritten), then runs aapt to make the R
// classes and the resource APK that Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The static fields are shared across every fix and inline call in a single run. The order of
 * passes in fixResources depends on them being filled first.
 */
public class Aars {
    /**
     * Namespace URI matched against parsed attributes. The comparison works only because parse is
     * namespace-aware.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * Passed to aapt as -I, and dumped once so that its attr names fill frameworkAttrs.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Bare attr names, without "android:", found in the framework dump. fix keeps, renames or
     * drops android: attrs by checking this set.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Maps a macro name to its trimmed text. All macros are collected from every values file
     * before any file is passed to fix.
     */
    static Map<String, String> macros = new HashMap<>();
    /**
     * Holds the first typed definition of each attr name, in sorted file order. Every later typed
     * definition of that name is overwritten to match it.
     */
    static Map<String, Element> definedAttrs = new HashMap<>();
    /**
     * Names of attrs that have a format or child elements in any values file. A bare reference of
     * such a name outside a styleable is dropped.
     */
    static Set<String> typedAttrs = new HashSet<>();
    /**
     * Running counter that makes each inline file name unique within one run.
     */
    static int inlined = 0;

    /**
     * args[0] is the target directory. The "done" marker makes unpacking and rewriting happen
     * once. Later runs skip them, read the saved package list and rerun only aapt. Deleting
     * target/aar-res forces the full path again.
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path resRoot = target.resolve("aar-res");
        List<Path> main = list(target.resolve("aars/main"));
        // Test AARs whose file names also appear under main are skipped, so their classes are not
        // copied a second time into test-classes.
        Set<String> mainNames = main.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        List<String> packages = new ArrayList<>();
        if (!Files.exists(resRoot.resolve("done"))) {
            // Only main AARs get a resource root and a package list. Test AARs pass null, so only
            // their classes are extracted.
            for (Path aar : main) unpack(aar, target.resolve("classes"), resRoot, packages);
            for (Path aar : list(target.resolve("aars/test")))
                if (!mainNames.contains(aar.getFileName().toString())) unpack(aar, target.resolve("test-classes"), null, null);
            // Runs after all unpacking because it walks every file under resRoot.
            fixResources(resRoot);
            // The marker is written last. If an earlier step throws, the next run redoes
            // everything, and REPLACE_EXISTING overwrites what was left behind.
            Files.write(resRoot.resolve("done"), packages);
        }
        // Read back from the file, so a fresh run and a skipped run give aapt the same list.
        packages = Files.readAllLines(resRoot.resolve("done"));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res"));
        try (Stream<Path> dirs = Files.list(resRoot)) {
            // Sorting by name gives aapt the AAR directories in the same order on every run. They
            // follow src/main/res in the -S list.
            for (Path d : dirs.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
                cmd.add("-S");
                cmd.add(d.toString());
            }
        }
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        cmd.addAll(List.of("-J", r.toString(), "-F", target.resolve("resources.apk").toString()));
        // Packages are joined with ':', e.g. "a.b:c.d". The option is added only when at least one
        // main AAR recorded a package.
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit from aapt fails the build step. aapt's output appears on the console
        // through inheritIO.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /**
     * A missing directory gives an empty list. Only names ending in ".aar" are returned, sorted,
     * so the unpack order is stable.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static void unpack(Path aar, Path classes, Path resRoot, List<String> packages) throws Exception {
        // "foo-1.0.aar" becomes "foo-1.0", so each AAR's resources land in their own directory
        // under resRoot.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unjar(zip.getInputStream(e), classes);
                } else if (resRoot != null && n.startsWith("res/") && !e.isDirectory()) {
                    // substring(4) strips "res/", e.g. "res/values/v.xml" becomes
                    // <resRoot>/foo-1.0/values/v.xml.
                    Path out = resRoot.resolve(name).resolve(n.substring(4));
                    Files.createDirectories(out.getParent());
                    Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            ZipEntry rtxt = zip.getEntry("R.txt");
            // A package is recorded only when R.txt is present and not empty. The first
            // package="..." match in the manifest is taken.
            if (packages != null && rtxt != null && rtxt.getSize() != 0) {
                String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes());
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find()) packages.add(m.group(1));
            }
        }
    }

    /**
     * Entries are written under dir by their jar path. META-INF and module-info.class are skipped,
     * and a later jar overwrites files of the same path from an earlier one.
     */
    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.startsWith("META-INF/") || n.endsWith("module-info.class")) continue;
            Path out = dir.resolve(n);
            Files.createDirectories(out.getParent());
            // Copying from zin stops at the end of the current entry, so each file gets only its
            // own bytes.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // Rewrites what aapt v1 can't read: folders for APIs above 29, framework attrs newer than the
    // framework-res.apk given to aapt, macros, inline aapt:attr resources, <id>, percent dimens,
    // forward @id references and attrs defined twice.
    static void fixResources(Path resRoot) throws Exception {
        // Merged stdout and stderr are read in full before waitFor. Every "android:attr/<name>" in
        // the output adds <name> to frameworkAttrs.
        Process dump = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(new String(dump.getInputStream().readAllBytes()));
        while (m.find()) frameworkAttrs.add(m.group(1));
        dump.waitFor();
        List<Path> files;
        try (Stream<Path> s = Files.walk(resRoot)) {
            files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        List<Path> kept = new ArrayList<>();
        for (Path f : files) {
            // Only a trailing -vNN qualifier counts: "values-v31" is deleted because 31 > 29,
            // while "values-v29" and "drawable-v21" are kept. Kept non-XML files stay on disk but
            // are not rewritten.
            Matcher v = Pattern.compile("-v(\\d+)$").matcher(f.getParent().getFileName().toString());
            if (v.find() && Integer.parseInt(v.group(1)) > 29) Files.delete(f);
            else if (f.toString().endsWith(".xml")) kept.add(f);
        }
        // First pass, over values directories only. It must finish before any call to fix, so that
        // macros and typedAttrs are complete for every file.
        for (Path f : kept)
            if (f.getParent().getFileName().toString().startsWith("values")) {
                Document d = parse(f);
                for (Element e : elements(d.getDocumentElement(), "attr"))
                    if (typed(e)) typedAttrs.add(e.getAttribute("name"));
                for (Element e : elements(d.getDocumentElement(), "macro")) {
                    macros.put(e.getAttribute("name"), e.getTextContent().trim());
                    // Removing the macro element and writing the file back leaves only the
                    // substituted text for aapt.
                    e.getParentNode().removeChild(e);
                }
                write(d, f);
            }
        // Second pass, over every kept XML file, values and non-values alike.
        for (Path f : kept) fix(f);
    }

    static void fix(Path f) throws Exception {
        String text = Files.readString(f);
        for (Map.Entry<String, String> e : macros.entrySet())
            text = text.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
        Files.writeString(f, text);
        Document d = parse(f);
        Element root = d.getDocumentElement();
        boolean values = f.getParent().getFileName().toString().startsWith("values");
        if (values) {
            // <id name="x"/> becomes <item type="id" name="x"/>.
            for (Element e : elements(root, "id")) rename(e, "item").setAttribute("type", "id");
            for (Element e : elements(root, "dimen"))
                if (e.getTextContent().trim().endsWith("%")) rename(e, "item").setAttribute("type", "dimen");
            for (Element e : elements(root, "item")) {
                String n = e.getAttribute("name");
                // Style items that name a framework attr absent from the dump are removed.
                if (n.startsWith("android:") && !frameworkAttrs.contains(n.substring(8))) e.getParentNode().removeChild(e);
            }
            for (Element e : elements(root, "attr")) {
                String n = e.getAttribute("name");
                boolean inStyleable = ((Element) e.getParentNode()).getTagName().equals("declare-styleable");
                // An unknown android:x becomes a local attr named android_x, with a broad format
                // if it had none. A known one loses its format because the framework already
                // defines it.
                if (n.startsWith("android:")) {
                    if (!frameworkAttrs.contains(n.substring(8))) {
                        e.setAttribute("name", "android_" + n.substring(8));
                        if (!e.hasAttribute("format")) e.setAttribute("format", "reference|string|color|dimension|boolean|integer|float|fraction");
                    } else {
                        e.removeAttribute("format");
                    }
                    continue;
                }
                // An untyped attr only refers to a name. Outside a styleable, it is dropped when a
                // typed definition exists in any file.
                if (!typed(e)) {
                    if (!inStyleable && typedAttrs.contains(n)) root.removeChild(e);
                    continue;
                }
                Element first = definedAttrs.get(n);
                if (first == null) {
                    definedAttrs.put(n, e);
                } else {
                    // Every later definition becomes a copy of the first, so their formats agree.
                    while (e.hasChildNodes()) e.removeChild(e.getFirstChild());
                    e.removeAttribute("format");
                    if (first.hasAttribute("format")) e.setAttribute("format", first.getAttribute("format"));
                    for (Node c = first.getFirstChild(); c != null; c = c.getNextSibling())
                        e.appendChild(e.getOwnerDocument().importNode(c, true));
                }
            }
            for (Element s : elements(root, "declare-styleable")) {
                Set<String> seen = new HashSet<>();
                // Within each styleable, the first attr of a name is kept and repeats are removed.
                for (Element a : elements(s, "attr")) if (!seen.add(a.getAttribute("name"))) s.removeChild(a);
            }
        } else {
            String dir = f.getParent().getFileName().toString();
            // Visits the root and every descendant, from a snapshot list, so removals made by
            // inline do not skip any element.
            for (Element e : elements(root, null)) {
                for (Attr a : attributes(e)) {
                    // Unknown android: attributes are removed. Otherwise, in layout directories,
                    // "@id/x" becomes "@+id/x", so aapt can create the id even when it is
                    // referenced before it is defined.
                    if (ANDROID.equals(a.getNamespaceURI()) && !frameworkAttrs.contains(a.getLocalName())) e.removeAttributeNode(a);
                    else if (dir.startsWith("layout") && a.getValue().startsWith("@id/")) a.setValue("@+id/" + a.getValue().substring(4));
                }
                if ("attr".equals(e.getLocalName()) && "http://schemas.android.com/aapt".equals(e.getNamespaceURI())) inline(f, e);
            }
        }
        write(d, f);
    }

    // Moves an inline <aapt:attr name="x"> resource into a file of its own and points x at it.
    static void inline(Path f, Element attr) throws Exception {
        // If there are several element children, the last one wins. With none, the aapt:attr
        // element is simply removed.
        Element child = null;
        for (Node n = attr.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) child = (Element) n;
        Element parent = (Element) attr.getParentNode();
        parent.removeChild(attr);
        if (child == null) return;
        String tag = child.getTagName();
        // gradient goes to color; objectAnimator, set and animator go to animator; every other tag
        // goes to drawable.
        String type = tag.equals("gradient") ? "color"
                : tag.equals("objectAnimator") || tag.equals("set") || tag.equals("animator") ? "animator" : "drawable";
        // For example, "ic.xml" with counter 3 gives "ic_inline_3".
        String name = f.getFileName().toString().replace(".xml", "") + "_inline_" + (inlined++);
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = (Element) d.importNode(child, true);
        // The copied subtree may use prefixes declared on the original root, so both namespaces
        // are declared on the new root.
        root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID);
        root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:aapt", "http://schemas.android.com/aapt");
        d.appendChild(root);
        // The file lands in an unqualified sibling directory of the same AAR, e.g.
        // drawable-v24/ic.xml leads to color/ic_inline_0.xml.
        Path out = f.getParent().getParent().resolve(type).resolve(name + ".xml");
        Files.createDirectories(out.getParent());
        write(d, out);
        // Running fix on the new file handles nested aapt:attr elements recursively, and strips
        // unknown android attributes there too.
        fix(out);
        String an = attr.getAttribute("name");
        // The parent gets "@drawable/ic_inline_0" or similar. Names without "android:" go into the
        // res-auto namespace under the "app:" prefix.
        if (an.startsWith("android:")) parent.setAttributeNS(ANDROID, an, "@" + type + "/" + name);
        else parent.setAttributeNS("http://schemas.android.com/apk/res-auto", "app:" + an.replaceFirst("^app:", ""), "@" + type + "/" + name);
    }

    static boolean typed(Element e) {
        // A format attribute, or any descendant element such as enum or flag, counts as typed.
        return e.hasAttribute("format") || e.getElementsByTagName("*").getLength() > 0;
    }

    static Element rename(Element e, String tag) {
        // Drops the namespace. The returned node is the one to modify.
        return (Element) e.getOwnerDocument().renameNode(e, null, tag);
    }

    /**
     * With a tag, only matching descendants are returned, not root itself. With null, root comes
     * first and then every descendant. The live NodeList is copied into a list in both cases.
     */
    static List<Element> elements(Element root, String tag) {
        List<Element> out = new ArrayList<>();
        NodeList nl = tag == null ? root.getElementsByTagName("*") : root.getElementsByTagName(tag);
        if (tag == null) out.add(root);
        for (int i = 0; i < nl.getLength(); i++) out.add((Element) nl.item(i));
        return out;
    }

    static List<Attr> attributes(Element e) {
        // Copying into a list means attributes removed during a loop do not shift the remaining
        // ones.
        List<Attr> out = new ArrayList<>();
        NamedNodeMap m = e.getAttributes();
        for (int i = 0; i < m.getLength(); i++) out.add((Attr) m.item(i));
        return out;
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Needed for getNamespaceURI and getLocalName in fix and inline, and for matching
        // aapt:attr.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    static void write(Document d, Path f) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // Overwrites f in full with the serialized document.
        t.transform(new DOMSource(d), new StreamResult(f.toFile()));
    }
}
