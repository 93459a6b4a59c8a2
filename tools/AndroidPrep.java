import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin (generate-sources) as `java tools/AndroidPrep.java BASEDIR TARGET APP_PACKAGE [FRAMEWORK_RES]`.
 * Needs Debian's `aapt` and `android-framework-res` packages (apt-get install aapt android-framework-res).
 *
 * 0. Links every file of src/main/java into TARGET/src-main (the pom's source directory), less the files that
 *    README.md lists as not in the build (lines "- `src/main/java/...`").
 * 1. Explodes every AAR that maven-dependency-plugin copied to TARGET/aar/main (compile+runtime scope) and
 *    TARGET/aar/test (test scope) into TARGET/aar-exploded/NAME, and unpacks their classes.jar and libs/*.jar
 *    into TARGET/classes resp. TARGET/test-classes (Maven puts no AAR on a class path).
 * 2. Rewrites the resources (copies of src/main/res and the AARs' res/) that Debian's aapt (v1, API 29 framework)
 *    cannot read: AAPT2-only tags (<macro>, <id>, <dimen> with %), forward @id refs, res/navigation (-> res/xml),
 *    resource dirs for API > 29, android: attrs unknown to API 29, duplicate/format-redefining styleable attrs.
 * 3. Runs aapt once over src/main/res + all AAR res dirs -> R.java for the app and TARGET/resources.ap_
 *    (the resource APK that Robolectric loads), and writes TARGET/test-classes/com/android/tools/test_config.properties.
 * 4. Makes the app R's inner classes non-final and writes, for each AAR package, an R whose inner classes
 *    extend the app's (library bytecode does getstatic on its own R; field resolution finds the superclass field).
 */
public class AndroidPrep {
  static Path base, target;
  static Set<String> fw = new HashSet<>();
  static List<String> droppedStyleableAttrs = new ArrayList<>();
  static Set<String> navigationNames = new TreeSet<>();

  public static void main(String[] a) throws Exception {
    base = Paths.get(a[0]).toAbsolutePath();
    target = Paths.get(a[1]).toAbsolutePath();
    String appPkg = a[2];
    String fwRes = a.length > 3 ? a[3] : "/usr/share/android-framework-res/framework-res.apk";
    long t0 = System.currentTimeMillis();
    linkSources();

    List<Path> mainAars = explodeAll(target.resolve("aar/main"), target.resolve("aar-exploded/main"), target.resolve("classes"));
    explodeAll(target.resolve("aar/test"), target.resolve("aar-exploded/test"), target.resolve("test-classes"));

    // names of resources in the framework that aapt links against (API 29 for Debian's framework-res.apk)
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/([^:]+):");
    for (String line : run(List.of("aapt", "dump", "resources", fwRes), false).split("\n")) {
      Matcher m = spec.matcher(line);
      if (m.find()) fw.add(m.group(1) + "/" + m.group(2));
    }

    // manifest copy without android: attributes that API 29 does not know (e.g. enableOnBackInvokedCallback, localeConfig)
    Path manifest = target.resolve("AndroidManifest.xml");
    Files.writeString(manifest, replace(Files.readString(base.resolve("src/main/AndroidManifest.xml")),
        Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\""), m -> fw.contains("attr/" + m.group(1)) ? m.group() : ""));
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", fwRes,
        "-J", target.resolve("generated-sources/aapt").toString(), "-F", target.resolve("resources.ap_").toString()));
    if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
    Path appRes = target.resolve("res-app");                // a copy of src/main/res that fixRes may rewrite
    deleteTree(appRes);
    Files.createDirectories(appRes);
    if (Files.isDirectory(base.resolve("src/main/res"))) copyTree(base.resolve("src/main/res"), appRes);
    fixRes(appRes);
    cmd.add("-S"); cmd.add(appRes.toString());
    Set<String> libPkgs = new TreeSet<>();
    for (Path d : mainAars) {
      Path res = d.resolve("res");
      if (Files.isDirectory(res)) { fixRes(res); cmd.add("-S"); cmd.add(res.toString()); }
      Path man = d.resolve("AndroidManifest.xml");
      if (Files.exists(man)) {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
        if (m.find() && !m.group(1).equals(appPkg)) libPkgs.add(m.group(1));
      }
    }
    Path gen = target.resolve("generated-sources/aapt");
    deleteTree(gen);
    Files.createDirectories(gen);
    run(cmd, true);

    Path appR = gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
    String r = Files.readString(appR);
    r = r.replace("public static final class ", "public static class ");
    // android: attrs unknown to API 29 were dropped from styleables; alias their index to the same-named app attr
    StringBuilder extra = new StringBuilder();
    for (String s : new TreeSet<>(droppedStyleableAttrs)) {           // e.g. ColorStateListItem_android_lStar
      if (Pattern.compile("\\b" + s + "\\s*=").matcher(r).find()) continue;
      String alias = s.replace("_android_", "_");
      Matcher m = Pattern.compile("public static final int " + alias + "\\s*=\\s*(\\d+);").matcher(r);
      extra.append("        public static final int ").append(s).append(" = ").append(m.find() ? m.group(1) : "0").append(";\n");
    }
    if (extra.length() > 0) r = r.replaceFirst("(public static class styleable \\{\\n)", "$1" + Matcher.quoteReplacement(extra.toString()));
    Files.writeString(appR, r);
    if (!navigationNames.isEmpty()) {                        // res/navigation was compiled as res/xml: keep R.navigation.*
      StringBuilder nav = new StringBuilder("    public static class navigation {\n");
      for (String n : navigationNames) {
        Matcher x = Pattern.compile("public static final int " + n + "\\s*=\\s*(0x[0-9a-f]+);").matcher(r.substring(r.indexOf("public static class xml {")));
        if (x.find()) nav.append("        public static final int ").append(n).append(" = ").append(x.group(1)).append(";\n");
      }
      r = r.substring(0, r.lastIndexOf('}')) + nav + "    }\n}\n";
      Files.writeString(appR, r);
    }
    List<String> inner = new ArrayList<>();
    Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
    while (m.find()) inner.add(m.group(1));
    for (String p : libPkgs) {
      StringBuilder sb = new StringBuilder("/* generated by tools/AndroidPrep.java */\npackage " + p + ";\n\npublic final class R {\n");
      for (String c : inner) sb.append("    public static final class ").append(c).append(" extends ").append(appPkg).append(".R.").append(c).append(" {}\n");
      sb.append("}\n");
      Path f = gen.resolve(p.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, sb.toString());
    }
    // Robolectric 4.18.1 (DefaultManifestFactory) reads android_merged_manifest, android_resource_apk and
    // android_custom_package from this class-path resource; android_merged_resources/_assets are not read any more.
    Path testConfig = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(testConfig.getParent());
    Files.writeString(testConfig, "android_merged_manifest=" + manifest + "\nandroid_resource_apk="
        + target.resolve("resources.ap_") + "\nandroid_custom_package=" + appPkg + "\n");
    System.out.println("[AndroidPrep] " + mainAars.size() + " AARs, R for " + libPkgs.size() + " library packages, "
        + (System.currentTimeMillis() - t0) + " ms");
  }

  static void linkSources() throws IOException {
    Set<String> out = new HashSet<>();
    Matcher m = Pattern.compile("(?m)^- `(src/main/java/[^`]+)`").matcher(Files.readString(base.resolve("README.md")));
    while (m.find()) out.add(m.group(1));
    Path src = base.resolve("src/main/java"), dest = target.resolve("src-main");
    deleteTree(dest);
    List<Path> files;
    try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      if (out.contains(base.relativize(f).toString())) continue;
      Path l = dest.resolve(src.relativize(f).toString());
      Files.createDirectories(l.getParent());
      Files.createSymbolicLink(l, f);
    }
  }

  static List<Path> explodeAll(Path aarDir, Path explodedRoot, Path classesDest) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.isDirectory(aarDir)) return out;
    List<Path> aars;
    try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    Files.createDirectories(classesDest);
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path d = explodedRoot.resolve(name);
      deleteTree(d);
      unzip(Files.newInputStream(aar), d);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
      if (Files.isDirectory(d.resolve("libs")))
        try (Stream<Path> s = Files.list(d.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
      for (Path j : jars) unzip(Files.newInputStream(j), classesDest);
      out.add(d);
    }
    return out;
  }

  static void unzip(InputStream in, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
        Path p = dest.resolve(e.getName()).normalize();
        if (!p.startsWith(dest)) continue;
        Files.createDirectories(p.getParent());
        Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static final Pattern API = Pattern.compile("-v(\\d+)(-|$)");

  static void fixRes(Path res) throws IOException {
    List<Path> dirs;
    try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
    for (Path d : dirs) {                      // drop resources for API levels the API 29 framework cannot link
      Matcher m = API.matcher(d.getFileName().toString());
      if (m.find() && Integer.parseInt(m.group(1)) > 29) deleteTree(d);
    }
    try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
    for (Path d : dirs) {                      // aapt1 has no res/navigation: compile graphs as res/xml, refs @navigation/ -> @xml/
      String n = d.getFileName().toString();
      if (!n.startsWith("navigation")) continue;
      Path to = res.resolve("xml" + n.substring("navigation".length()));
      Files.createDirectories(to);
      try (Stream<Path> s = Files.list(d)) {
        for (Path f : s.collect(Collectors.toList())) {
          navigationNames.add(f.getFileName().toString().replaceFirst("\\.xml$", ""));
          Files.move(f, to.resolve(f.getFileName()));
        }
      }
      deleteTree(d);
    }
    List<Path> xml;
    try (Stream<Path> s = Files.walk(res)) { xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    Map<String, String> macros = new HashMap<>();
    Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    for (Path f : xml)
      if (f.getParent().getFileName().toString().startsWith("values")) {
        Matcher m = macro.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    for (Path f : xml) {
      String s = Files.readString(f), o = s;
      if (f.getParent().getFileName().toString().startsWith("values")) {
        s = s.replaceAll("(?s)\\s*<macro name=\"[^\"]+\">.*?</macro>", "");
        s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        s = replace(s, Pattern.compile("(?s)<declare-styleable name=\"([^\"]+)\".*?</declare-styleable>"), AndroidPrep::fixStyleable);
        s = replace(s, Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>/]*>[^<]*</item>"),
            m -> fw.contains("attr/" + m.group(1)) ? m.group() : "");
      } else {
        s = s.replace("\"@id/", "\"@+id/");      // aapt1 rejects forward references to ids declared later in the file
        s = replace(s, Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\""), m -> fw.contains("attr/" + m.group(1)) ? m.group() : "");
      }
      s = s.replace("@navigation/", "@xml/");
      for (int i = 0; i < 5 && s.contains("@macro/"); i++)
        s = replace(s, Pattern.compile("@macro/([\\w.]+)"), m -> macros.getOrDefault(m.group(1), m.group()));
      if (!s.equals(o)) Files.writeString(f, s);
    }
  }

  static String fixStyleable(Matcher m) {
    String styleable = m.group(1);
    Set<String> seen = new HashSet<>();
    StringBuilder out = new StringBuilder();
    Pattern attr = Pattern.compile("<attr\\b[^>]*name=\"([^\"]+)\"");
    for (String line : m.group().split("\n", -1)) {
      Matcher a = attr.matcher(line);
      if (a.find()) {
        String n = a.group(1);
        if (!seen.add(n)) continue;                          // aapt1: duplicate attr in a styleable
        if (n.startsWith("android:")) {
          if (!fw.contains("attr/" + n.substring(8))) {      // e.g. android:lStar (API 31)
            droppedStyleableAttrs.add(styleable + "_android_" + n.substring(8));
            continue;
          }
          line = line.replaceAll("\\s*format=\"[^\"]*\"", ""); // aapt1: cannot redefine the format of android: attrs
        }
      }
      out.append(line).append('\n');
    }
    return out.substring(0, out.length() - 1);
  }

  interface Fn { String apply(Matcher m); }

  static String replace(String s, Pattern p, Fn fn) {
    Matcher m = p.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(fn.apply(m)));
    m.appendTail(sb);
    return sb.toString();
  }

  static String run(List<String> cmd, boolean echo) throws IOException, InterruptedException {
    Process p;
    try {
      p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    } catch (IOException e) {
      throw new IOException(cmd.get(0) + " not found: apt-get install aapt android-framework-res", e);
    }
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0 || (echo && !out.isBlank())) System.out.println(out);
    if (rc != 0) throw new IOException("exit " + rc + ": " + String.join(" ", cmd));
    return out;
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path x : s.collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(x).toString());
        if (Files.isDirectory(x)) Files.createDirectories(t); else Files.copy(x, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
