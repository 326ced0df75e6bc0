/*
 * Turns the resolved AAR archives plus the app's manifest, res and assets into the files that a
 * JVM-only Android test build reads, in one run() pass whose step order matters. Options arrive as
 * key=value pairs in opt, and run() resolves every path against base before any step uses one. The
 * aars list, filled while unpacking, is the state the later steps share: extractClasses reads its
 * jars, fixResources and mergeManifests its res folders and manifests, and writeLibraryRClasses
 * its R.txt files against the ids from aapt's R.txt. frameworkPublic must be loaded before any
 * resource is rewritten. A SHA-256 stamp written only at the very end lets a later run return
 * early.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Build-time helper, run by Maven (exec-maven-plugin, phase generate-sources) as
 * {@code java tools/AndroidPrep.java key=value ...} (a single-file Java program: needs only the JDK
 * and Debian's aapt). It does for a Maven + Robolectric build what the Android Gradle plugin does:
 *
 * <ol>
 *   <li>unpacks every AAR that Maven resolved (the lists come from dependency:build-classpath);
 *   <li>puts classes.jar and libs/*.jar of the runtime AARs into target/classes and those of the
 *       test-only AARs into target/test-classes, so that kotlinc, javac and surefire see them;
 *   <li>makes the AARs' res readable by aapt v1 linked against the API 29 framework-res.apk:
 *       aapt2's {@code <id name=".."/>} shorthand is rewritten, references to android: attributes
 *       or resources that API 29 lacks (e.g. android:lStar) are dropped;
 *   <li>merges src/main/AndroidManifest.xml with the AARs' manifests (components, permissions,
 *       androidx.startup meta-data, application attributes; tools:node="remove"/"merge");
 *   <li>runs aapt package: resources.ap_ (binary manifest + resources.arsc + res + assets), the
 *       app's R.java and R.txt;
 *   <li>writes each library's R class (androidx.core.R, androidx.appcompat.R, ...) from the AAR's
 *       R.txt with the ids of the final resource table, like AGP does;
 *   <li>writes com/android/tools/test_config.properties for Robolectric's binary resource mode;
 *   <li>links the sources that compile into target/main-java and target/test-java: every file of
 *       src/main/java and src/test/java but those that tools/excluded-sources.txt names (the files
 *       not yet in the build).
 * </ol>
 *
 * Skips all work when none of its inputs changed since the last run.
 */
public class AndroidPrep {
  /**
   * Compared with Attr.getNamespaceURI() and getAttributeNS, which only report these URIs because
   * parse() builds namespace-aware documents.
   */
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String TOOLS_NS = "http://schemas.android.com/tools";

  /**
   * Raw options in argument order; a repeated key keeps its last value. The map's toString is
   * hashed into the stamp, so any change of an option, or of the order options are given in,
   * forces a full rerun.
   */
  final Map<String, String> opt = new LinkedHashMap<>();
  /**
   * All absolute once run() has set them; null before that, so path() and stamp() must not be
   * called earlier.
   */
  Path base, out, classesDir, testClassesDir, genDir, genTestDir;
  /**
   * Filled in allList order while unpacking; that order decides which AAR wins a duplicate class
   * entry, which asset copy wins, and the order in which library manifests and res folders are
   * merged.
   */
  final List<Aar> aars = new ArrayList<>();
  /**
   * Filled by loadFrameworkPublic from aapt's dump or its cached copy; while it is empty, every
   * android: attribute looks unknown to unknownFrameworkAttr.
   */
  final Set<String> frameworkPublic = new HashSet<>(); // "attr/lStar", "style/Theme", ...
  /**
   * Raised only by warn(); run() prints the total once everything has been written.
   */
  int warnings;

  /**
   * One unpacked archive: dir is out/aars/<id>, pkg is its manifest's package attribute (null when
   * the manifest or the attribute is missing), and testOnly is set when the file is in the full
   * list but not in the runtime list.
   */
  static final class Aar {
    Path file, dir;
    String id, pkg;
    boolean testOnly;
  }

  public static void main(String[] args) throws Exception {
    AndroidPrep p = new AndroidPrep();
    for (String a : args) {
      // Splits at the first '=', so a value may itself hold '=': "package=a=b" gives key "package"
      // and value "a=b"; an argument without '=' stops the program before any work.
      int i = a.indexOf('=');
      if (i < 0) throw new IllegalArgumentException("expected key=value: " + a);
      p.opt.put(a.substring(0, i), a.substring(i + 1));
    }
    long t0 = System.nanoTime();
    p.run();
    System.out.printf("[android-prep] done in %d ms%n", (System.nanoTime() - t0) / 1_000_000);
  }

  /**
   * An option given with an empty value, such as "basedir=", is rejected just like a missing one.
   */
  String req(String k) {
    String v = opt.get(k);
    if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing option " + k);
    return v;
  }

  /**
   * Relative values resolve against base, while an absolute value replaces it, as Path.resolve
   * does; base must already be set.
   */
  Path path(String k, String def) {
    return base.resolve(opt.getOrDefault(k, def));
  }

  void run() throws Exception {
    base = Paths.get(req("basedir")).toAbsolutePath();
    out = path("out", "target/android");
    classesDir = path("classes", "target/classes");
    testClassesDir = path("testClasses", "target/test-classes");
    genDir = path("genDir", "target/generated-sources/android-r");
    genTestDir = path("genTestDir", "target/generated-test-sources/android-r");
    Path manifest = path("manifest", "src/main/AndroidManifest.xml");
    Path res = path("res", "src/main/res");
    // test data in resource form (e.g. quiz CSVs of other challenge types): Robolectric is the only
    // host here, so they go into the same resource table, after the app's own
    Path testRes = path("testRes", "src/test/res");
    Path assets = path("assets", "src/main/assets");
    // assets unpacked from outside packages at build time (MathJax, by maven-dependency-plugin)
    Path extraAssets = path("extraAssets", "target/mathjax-assets");
    // Taken as given rather than resolved against base, so a relative value is read from the
    // working directory.
    Path frameworkRes = Paths.get(opt.getOrDefault("frameworkRes", "/usr/share/android-framework-res/framework-res.apk"));
    String aapt = opt.getOrDefault("aapt", "aapt");
    if (!Files.exists(frameworkRes)) {
      throw new IllegalStateException(frameworkRes + " is missing: apt-get install -y aapt android-framework-res");
    }
    // Only proves that the binary can be started; the exit code and output of "version" are not
    // checked, so an IOException is the only failure caught here.
    try {
      new ProcessBuilder(aapt, "version").redirectErrorStream(true).start().waitFor();
    } catch (IOException e) {
      throw new IllegalStateException("cannot run '" + aapt + "': apt-get install -y aapt android-framework-res", e);
    }

    // Sources are linked before the up-to-date check, so target/main-java and target/test-java are
    // rebuilt on every run, even when the rest is skipped. Both calls read the same excludes file,
    // and its entries are relative to each source root.
    linkSources(path("sources", "src/main/java"), path("excludes", "tools/excluded-sources.txt"),
        path("sourcesOut", "target/main-java"));
    linkSources(path("testSources", "src/test/java"), path("excludes", "tools/excluded-sources.txt"),
        path("testSourcesOut", "target/test-java"));

    // Each list file holds paths joined by the platform path separator; the runtime list is a
    // subset of the full list, and membership in mainSet decides testOnly.
    List<Path> mainList = readPathList(path("aarsMain", "target/android/aars-main.txt"));
    List<Path> allList = readPathList(path("aarsAll", "target/android/aars-all.txt"));
    Set<Path> mainSet = new HashSet<>(mainList);

    // ---- up-to-date check
    String stamp = stamp(allList, mainSet, manifest, res, testRes, assets, extraAssets, frameworkRes);
    Path stampFile = out.resolve("stamp.txt");
    Path apk = out.resolve("resources.ap_");
    Path testConfig = testClassesDir.resolve("com/android/tools/test_config.properties");
    Path extractedMain = out.resolve("extracted-main.txt");
    // A matching stamp alone is not enough, because outputs can be deleted without touching any
    // input, for example when target/classes is cleaned; extractedStillThere notices that through
    // the first class file recorded by the last run.
    if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(apk)
        && Files.exists(testConfig) && Files.exists(out.resolve("surefire-excludes.txt"))
        && extractedStillThere(extractedMain, classesDir)) {
      System.out.println("[android-prep] up to date");
      return;
    }
    Files.createDirectories(out);
    // The stamp is deleted before any work and written again only as the last step of run(), so a
    // run that throws midway leaves no stamp and the next run redoes everything.
    Files.deleteIfExists(stampFile);

    // ---- 1. unpack AARs
    Path aarRoot = out.resolve("aars");
    // Unpacking into an emptied folder keeps files of AARs dropped since the last run from
    // surviving.
    deleteTree(aarRoot);
    Set<String> ids = new HashSet<>();
    for (Path f : allList) {
      Aar a = new Aar();
      a.file = f;
      // Path.equals decides membership, so both list files must spell each path the same way.
      a.testOnly = !mainSet.contains(f);
      String id = f.getFileName().toString().replaceFirst("\\.aar$", "");
      // Archives with the same file name get distinct folders: the second "core" becomes "core_2",
      // and a third becomes "core_2_3", because each new suffix is appended to the id already
      // tried.
      for (int n = 2; !ids.add(id); n++) id = id + "_" + n;
      a.id = id;
      a.dir = aarRoot.resolve(id);
      unzip(f, a.dir);
      a.pkg = manifestPackage(a.dir.resolve("AndroidManifest.xml"));
      aars.add(a);
    }
    System.out.printf("[android-prep] %d AARs (%d test-only)%n", aars.size(),
        aars.stream().filter(a -> a.testOnly).count());

    // ---- 2. classes
    extractClasses(false, classesDir, extractedMain);
    // Runtime AARs go to classes and test-only ones to test-classes, each with its own list file,
    // so that the next run deletes exactly what this run wrote.
    extractClasses(true, testClassesDir, out.resolve("extracted-test.txt"));

    // ---- 3. resources readable by aapt v1 against the API 29 framework
    loadFrameworkPublic(aapt, frameworkRes);
    // loadFrameworkPublic has run just before this, which fixResources needs. The -S order given
    // to aapt follows this list: the app's res, then the test res, then each AAR's res in aars
    // order.
    List<Path> resDirs = new ArrayList<>();
    if (Files.isDirectory(res)) resDirs.add(res);
    if (Files.isDirectory(testRes)) resDirs.add(testRes);
    for (Aar a : aars) {
      Path r = a.dir.resolve("res");
      // Folders without any regular file are left out of the aapt command; the rewriting happens
      // in the unpacked copy, never in the archive.
      if (Files.isDirectory(r) && hasFiles(r)) {
        fixResources(r);
        resDirs.add(r);
      }
    }

    // ---- 4. manifest merge
    Path merged = out.resolve("AndroidManifest.xml");
    String appPackage = mergeManifests(manifest, merged);
    // Overrides only the package used for library R classes and the test config; the merged
    // manifest keeps the package of src/main/AndroidManifest.xml, which also filled its
    // placeholders.
    if (opt.containsKey("package")) appPackage = opt.get("package");

    // ---- assets: app first, then the unpacked packages, then libraries (first wins)
    Path mergedAssets = out.resolve("assets");
    deleteTree(mergedAssets);
    // |= evaluates every copy, so each source is copied even after one returned true; copyAssets
    // never overwrites, so an app asset hides a library asset with the same relative path, and -A
    // is passed only when some source had a file.
    boolean anyAssets = copyAssets(assets, mergedAssets);
    anyAssets |= copyAssets(extraAssets, mergedAssets);
    for (Aar a : aars) anyAssets |= copyAssets(a.dir.resolve("assets"), mergedAssets);

    // ---- 5. aapt
    Path rTxtDir = out.resolve("r-txt");
    // The generated trees are wiped so that R classes of packages no longer present don't linger;
    // aapt writes into genDir and rTxtDir, which must exist beforehand.
    deleteTree(genDir);
    deleteTree(genTestDir);
    deleteTree(rTxtDir);
    Files.createDirectories(genDir);
    Files.createDirectories(genTestDir);
    Files.createDirectories(rTxtDir);
    // -m makes aapt place R.java under package folders in -J, and --auto-add-overlay lets later -S
    // folders add resources that earlier ones lack.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", merged.toString(), "-I", frameworkRes.toString()));
    for (Path d : resDirs) {
      cmd.add("-S");
      cmd.add(d.toString());
    }
    if (anyAssets) {
      cmd.add("-A");
      cmd.add(mergedAssets.toString());
    }
    // Both values are handed to aapt unchanged; customPackage also becomes the test config's
    // custom package.
    if (opt.containsKey("customPackage")) cmd.addAll(List.of("--custom-package", opt.get("customPackage")));
    if (opt.containsKey("extraPackages")) cmd.addAll(List.of("--extra-packages", opt.get("extraPackages")));
    cmd.addAll(List.of("-J", genDir.toString(), "--output-text-symbols", rTxtDir.toString(),
        "-F", apk.toString()));
    // The exact command is kept next to the outputs so that it can be rerun by hand.
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    System.out.println("[android-prep] aapt package with " + resDirs.size() + " res dirs (command in "
        + base.relativize(out.resolve("aapt-command.txt")) + ")");
    // exec throws on a non-zero exit, so a failed aapt leaves no stamp and no test config behind.
    exec(cmd);

    // ---- 6. R classes of the libraries
    Map<String, Integer> appIds = readAppRTxt(rTxtDir.resolve("R.txt"));
    // The app's R.txt covers the whole final table, since all res folders were linked in one aapt
    // call. Library R classes take their ids from it; appPackage is passed so that no library
    // class collides with the app's own R.
    writeLibraryRClasses(appIds, appPackage);

    // ---- 7. Robolectric's build-system API file
    Files.createDirectories(testConfig.getParent());
    // All paths are absolute, since out was resolved against the absolute base; the custom package
    // falls back to appPackage, which the "package" option may have replaced.
    String props = "# written by tools/AndroidPrep.java: Robolectric binary resources mode\n"
        + "android_merged_manifest=" + merged + "\n"
        + "android_resource_apk=" + apk + "\n"
        + "android_merged_assets=" + mergedAssets + "\n"
        + "android_custom_package=" + opt.getOrDefault("customPackage", appPackage) + "\n";
    Files.writeString(testConfig, props);

    // Written last, so its presence means every step above finished.
    Files.writeString(stampFile, stamp);
    if (warnings > 0) System.out.println("[android-prep] " + warnings + " warning(s), see above");
  }

  // ------------------------------------------------------------------ inputs / stamp

  static List<Path> readPathList(Path listFile) throws IOException {
    // A blank file gives an empty list; otherwise it is split by the platform separator, so on
    // Unix "/a.aar:/b.aar" yields two paths, each trimmed.
    String s = Files.readString(listFile).trim();
    List<Path> out = new ArrayList<>();
    if (s.isEmpty()) return out;
    for (String p : s.split(java.io.File.pathSeparator)) out.add(Paths.get(p.trim()));
    return out;
  }

  /**
   * Hashes a text listing rather than file contents: the options, this script's modification time,
   * each AAR with its main or test role, size and time, then every regular file under the inputs
   * with size and time. Touching a file without changing it still forces a rerun, and an input
   * that doesn't exist adds nothing.
   */
  String stamp(List<Path> aarFiles, Set<Path> mainSet, Path... inputs) throws Exception {
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    StringBuilder sb = new StringBuilder();
    sb.append(opt).append('\n');
    Path self = base.resolve("tools/AndroidPrep.java");
    if (Files.exists(self)) sb.append(Files.getLastModifiedTime(self)).append('\n');
    for (Path f : aarFiles) {
      sb.append(f).append(mainSet.contains(f) ? " main " : " test ").append(Files.size(f)).append(' ')
          .append(Files.getLastModifiedTime(f)).append('\n');
    }
    for (Path in : inputs) {
      if (!Files.exists(in)) continue;
      try (Stream<Path> s = Files.walk(in)) {
        // Files.walk promises no order, so the paths are sorted to keep the listing, and with it
        // the hash, the same between runs.
        for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
          sb.append(p).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p)).append('\n');
        }
      }
    }
    byte[] d = md.digest(sb.toString().getBytes(StandardCharsets.UTF_8));
    StringBuilder hex = new StringBuilder();
    // %02x turns each byte into two lowercase hex digits, negative bytes included, so the 32-byte
    // digest gives 64 characters; the trailing newline added below is part of what run() compares
    // with stamp.txt.
    for (byte b : d) hex.append(String.format("%02x", b));
    return hex + "\n";
  }

  /**
   * Checks only the first non-empty line: a missing list file gives false, while a list with no
   * non-empty line gives true, for example after a run with no runtime AARs.
   */
  static boolean extractedStillThere(Path list, Path dir) throws IOException {
    if (!Files.exists(list)) return false;
    List<String> lines = Files.readAllLines(list);
    for (String l : lines) {
      if (!l.isEmpty()) return Files.exists(dir.resolve(l));
    }
    return true;
  }

  // ------------------------------------------------------------------ classes

  void extractClasses(boolean testOnly, Path dest, Path listFile) throws IOException {
    // remove what an earlier run put there (versions may have changed)
    if (Files.exists(listFile)) {
      // The names come from the list written by the previous run, so only files this method put
      // there are deleted, and user classes in the same folder stay.
      for (String l : Files.readAllLines(listFile)) {
        if (!l.isEmpty()) Files.deleteIfExists(dest.resolve(l));
      }
    }
    Files.createDirectories(dest);
    Set<String> written = new LinkedHashSet<>();
    Map<String, ByteArrayOutputStream> services = new TreeMap<>();
    int duplicates = 0;
    for (Aar a : aars) {
      if (a.testOnly != testOnly) continue;
      List<Path> jars = new ArrayList<>();
      if (Files.exists(a.dir.resolve("classes.jar"))) jars.add(a.dir.resolve("classes.jar"));
      Path libs = a.dir.resolve("libs");
      if (Files.isDirectory(libs)) {
        try (Stream<Path> s = Files.list(libs)) {
          s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
      }
      for (Path jar : jars) {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
          for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String name = e.getName();
            // Directories, the jar manifest, module descriptors and multi-release folders are
            // skipped, since many jars share these names and they would overwrite one another in a
            // single folder.
            if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
                || name.startsWith("META-INF/versions/")) {
              continue;
            }
            // Service files of the same name from different jars are joined, each followed by a
            // newline, and written only after every jar has been read.
            if (name.startsWith("META-INF/services/")) {
              ByteArrayOutputStream buf = services.computeIfAbsent(name, k -> new ByteArrayOutputStream());
              zin.transferTo(buf);
              buf.write('\n');
              continue;
            }
            if (written.contains(name)) {
              // An entry name already written is a duplicate. Kotlin module files are renamed with
              // the AAR id, so META-INF/core.kotlin_module from id "core-ktx-1.3" becomes
              // META-INF/core_core_ktx_1_3.kotlin_module; any other duplicate is skipped.
              if (name.endsWith(".kotlin_module")) {
                // Kotlin reads every META-INF/*.kotlin_module: keep both under distinct names
                name = name.replace(".kotlin_module", "_" + a.id.replaceAll("[^A-Za-z0-9_]", "_") + ".kotlin_module");
              } else {
                duplicates++;
                continue; // first one wins
              }
            }
            Path target = dest.resolve(name);
            Files.createDirectories(target.getParent());
            // Replaces any file already at that path, including one that this method did not
            // write.
            try (OutputStream os = Files.newOutputStream(target)) {
              zin.transferTo(os);
            }
            written.add(name);
          }
        }
      }
    }
    for (Map.Entry<String, ByteArrayOutputStream> s : services.entrySet()) {
      Path target = dest.resolve(s.getKey());
      Files.createDirectories(target.getParent());
      Files.write(target, s.getValue().toByteArray());
      written.add(s.getKey());
    }
    // Records every name written, renamed module files and service files included, for the
    // deletion step of the next run.
    Files.write(listFile, written);
    if (testOnly) {
      // surefire scans target/test-classes for **/Test*, **/*Test, **/*Tests, **/*TestCase: keep it away
      // from the library classes unpacked there (pom: <excludesFile>)
      List<String> excludes = new ArrayList<>(List.of("# written by tools/AndroidPrep.java", "**/*$*"));
      Pattern testName = Pattern.compile("(^|.*/)(Test[^/$]*|[^/$]*(Test|Tests|TestCase))\\.class$");
      for (String w : written) if (testName.matcher(w).matches()) excludes.add(w);
      // Written even when it holds only the header lines, because run() treats its absence as a
      // reason to redo everything.
      Files.write(out.resolve("surefire-excludes.txt"), excludes);
    }
    System.out.printf("[android-prep] %d class/resource files of %s AARs -> %s%s%n", written.size(),
        testOnly ? "test-only" : "runtime", base.relativize(dest),
        duplicates > 0 ? " (" + duplicates + " duplicate entries skipped)" : "");
  }

  // ------------------------------------------------------------------ resources

  void loadFrameworkPublic(String aapt, Path frameworkRes) throws Exception {
    // The cache's first line is this key, made of path, size and modification time, so any change
    // to framework-res.apk invalidates the cached list.
    Path cache = out.resolve("framework-public.txt");
    String key = frameworkRes + " " + Files.size(frameworkRes) + " " + Files.getLastModifiedTime(frameworkRes);
    if (Files.exists(cache)) {
      List<String> lines = Files.readAllLines(cache);
      if (!lines.isEmpty() && lines.get(0).equals(key)) {
        frameworkPublic.addAll(lines.subList(1, lines.size()));
        return;
      }
    }
    Process p = new ProcessBuilder(aapt, "dump", "resources", frameworkRes.toString())
        .redirectErrorStream(true).start();
    // Captures the type (lowercase letters and hyphens), the name up to the colon, and the
    // hexadecimal spec flags of each framework resource line in the dump.
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z\\-]+)/([^:]+): flags=0x([0-9a-f]+)");
    try (InputStream in = p.getInputStream()) {
      for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
        Matcher m = spec.matcher(line);
        // Keeps only entries whose flags have the public bit: flags=0x40000000 is kept,
        // flags=0x00000000 is not.
        if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) {
          frameworkPublic.add(m.group(1) + "/" + m.group(2));
        }
      }
    }
    // The whole output is read before waitFor, so a full pipe cannot stall aapt; an empty result
    // counts as failure.
    if (p.waitFor() != 0 || frameworkPublic.isEmpty()) throw new IllegalStateException("aapt dump resources failed");
    List<String> lines = new ArrayList<>();
    lines.add(key);
    // Stored sorted so that the cache file stays the same between runs.
    lines.addAll(new java.util.TreeSet<>(frameworkPublic));
    Files.write(cache, lines);
  }

  static final Pattern FW_REF = Pattern.compile("^[@?]\\*?android:(?:([a-z\\-]+)/)?([A-Za-z0-9_.]+)$");

  /** true when value is a reference to an android: resource that framework-res (API 29) lacks. */
  boolean unknownFrameworkRef(String value) {
    // Traces: "?android:textColorPrimary" has no type, so "?" makes it attr and
    // attr/textColorPrimary is looked up; "@android:white" has no type and no "?", so it gives
    // false; "@color/x" does not match and gives false.
    Matcher m = FW_REF.matcher(value.trim());
    if (!m.matches()) return false;
    if (value.trim().startsWith("@*")) return false; // private reference, leave to aapt
    String type = m.group(1) != null ? m.group(1) : (value.trim().startsWith("?") ? "attr" : null);
    if (type == null) return false;
    return !frameworkPublic.contains(type + "/" + m.group(2));
  }

  /**
   * Takes the bare name without "android:"; true whenever attr/<name> is not a public framework
   * entry.
   */
  boolean unknownFrameworkAttr(String name) {
    return !frameworkPublic.contains("attr/" + name);
  }

  /**
   * Handles only .xml files: those in values folders get element-level changes, all other folders
   * have their attributes cleaned at every depth. A file is rewritten only when something changed,
   * and one that fails to parse is left for aapt to report.
   */
  void fixResources(Path resDir) throws Exception {
    List<Path> files;
    try (Stream<Path> s = Files.walk(resDir)) {
      files = s.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    for (Path f : files) {
      String folder = f.getParent().getFileName().toString();
      Document doc;
      try {
        doc = parse(f);
      } catch (Exception e) {
        continue; // not our business, aapt will say
      }
      List<String> changes = new ArrayList<>();
      if (folder.equals("values") || folder.startsWith("values-")) {
        fixValues(doc, changes);
      } else {
        fixAttributes(doc.getDocumentElement(), changes);
      }
      if (!changes.isEmpty()) {
        write(doc, f);
        System.out.println("[android-prep]   " + base.relativize(f) + ": " + String.join(", ", changes));
      }
    }
  }

  void fixValues(Document doc, List<String> changes) {
    Element root = doc.getDocumentElement();
    // childElements returns a new list, so replacing or removing children of root during this loop
    // skips no sibling.
    for (Element el : childElements(root)) {
      String tag = el.getTagName();
      switch (tag) {
        // <id name="foo"/> becomes <item name="foo" type="id"/>; other attributes of the original
        // element are not carried over.
        case "id": { // aapt2 shorthand
          Element item = doc.createElement("item");
          item.setAttribute("name", el.getAttribute("name"));
          item.setAttribute("type", "id");
          root.replaceChild(item, el);
          changes.add("<id name=\"" + el.getAttribute("name") + "\"/> -> <item type=\"id\">");
          break;
        }
        // Elements that only aapt2 knows are removed outright.
        case "macro":
        case "overlayable":
        case "staging-public-group":
        case "staging-public-group-final":
          root.removeChild(el);
          changes.add("dropped aapt2-only <" + tag + ">");
          break;
        case "declare-styleable":
          for (Element attr : childElements(el)) {
            String n = attr.getAttribute("name");
            // substring(8) strips the eight characters of "android:" before the lookup.
            if (n.startsWith("android:") && unknownFrameworkAttr(n.substring(8))) {
              el.removeChild(attr);
              changes.add("styleable " + el.getAttribute("name") + " without " + n);
            } else if (n.startsWith("android:") && attr.hasAttribute("format")) {
              // aapt v1: 'Attribute "android:translationX" has already been defined' (constraintlayout)
              attr.removeAttribute("format");
              changes.add("styleable " + el.getAttribute("name") + ": " + n + " without format");
            }
          }
          break;
        case "style":
          for (Element item : childElements(el)) {
            String n = item.getAttribute("name");
            boolean badName = n.startsWith("android:") && unknownFrameworkAttr(n.substring(8));
            // An item is removed either when it names an unknown android: attribute or when its
            // whole value is an unknown framework reference, so <item name="android:lStar"> goes,
            // whatever its value.
            if (badName || unknownFrameworkRef(item.getTextContent())) {
              el.removeChild(item);
              changes.add("style " + el.getAttribute("name") + " without " + n);
            }
          }
          // Brings every android parent to one form: "@android:style/Theme" and "android:Theme"
          // both become "android:style/Theme", while "@style/Foo" becomes "style/Foo" and is left
          // alone.
          String parent = el.getAttribute("parent").replaceFirst("^@", "").replaceFirst("^android:(style/)?", "android:style/");
          if (parent.startsWith("android:style/") && unknownFrameworkRef("@" + parent)) {
            changes.add("style " + el.getAttribute("name") + " parent " + el.getAttribute("parent") + " dropped");
            el.removeAttribute("parent");
          }
          break;
        default:
          // Any other element, such as color, dimen or item, whose whole text is an unknown
          // framework reference is removed.
          if (unknownFrameworkRef(el.getTextContent())) {
            root.removeChild(el);
            changes.add("dropped " + tag + " " + el.getAttribute("name") + " (" + el.getTextContent().trim() + ")");
          }
      }
    }
  }

  /**
   * Attributes are gathered first and removed afterwards, because removing while walking the
   * NamedNodeMap would shift its indexes and skip entries. A namespaced attribute such as
   * android:lStar goes when unknown, and so does any attribute whose value is an unknown framework
   * reference, for example app:tint="?android:attr/x".
   */
  void fixAttributes(Element el, List<String> changes) {
    NamedNodeMap attrs = el.getAttributes();
    List<Attr> drop = new ArrayList<>();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr a = (Attr) attrs.item(i);
      if (ANDROID_NS.equals(a.getNamespaceURI()) && unknownFrameworkAttr(a.getLocalName())) {
        drop.add(a);
      } else if (unknownFrameworkRef(a.getValue())) {
        drop.add(a);
      }
    }
    for (Attr a : drop) {
      el.removeAttributeNode(a);
      changes.add("<" + el.getTagName() + "> without " + a.getName());
    }
    for (Element c : childElements(el)) fixAttributes(c, changes);
  }

  // ------------------------------------------------------------------ manifest

  String mergeManifests(Path appManifest, Path merged) throws Exception {
    // The app's document is the base, and library elements are added to it in aars order. uses-sdk
    // and instrumentation are ignored, queries children are gathered into one queries element
    // placed before application, and the remaining top-level elements go before application.
    // Returns the app manifest's package attribute.
    Document app = parse(appManifest);
    Element root = app.getDocumentElement();
    String pkg = root.getAttribute("package");
    if (pkg.isEmpty()) throw new IllegalStateException(appManifest + " needs a package attribute");
    Element application = firstChild(root, "application");
    // An application element is created when missing, because the merge steps below insert before
    // it and append into it.
    if (application == null) {
      application = app.createElement("application");
      root.appendChild(application);
    }
    for (Aar a : aars) {
      Path m = a.dir.resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      Element libRoot = parse(m).getDocumentElement();
      for (Element c : childElements(libRoot)) {
        switch (c.getTagName()) {
          case "application":
            mergeApplication(app, application, c);
            break;
          case "uses-sdk":
          case "instrumentation":
            break;
          case "queries": {
            Element q = firstChild(root, "queries");
            if (q == null) {
              q = app.createElement("queries");
              root.insertBefore(q, application);
            }
            for (Element qc : childElements(c)) q.appendChild(app.importNode(qc, true));
            break;
          }
          default: // uses-permission, permission, uses-feature, ...
            // Added once per tag and android:name; an element without android:name compares as the
            // empty string, so only the first of that tag is kept.
            if (findByName(root, c.getTagName(), c.getAttributeNS(ANDROID_NS, "name")) == null) {
              root.insertBefore(app.importNode(c, true), application);
            }
        }
      }
    }
    // Placeholders are filled after the merge so that library entries get the package too; tools
    // markers are removed last because mergeApplication still reads tools:node.
    applyPlaceholders(root, pkg);
    removeToolsNodes(root);
    write(app, merged);
    return pkg;
  }

  /**
   * The app's own values win: a library's android: attribute on application is copied only when
   * the app lacks it. A child matching by tag and android:name is imported when absent, left alone
   * when the app marks it tools:node="remove", and otherwise receives the library's children,
   * except meta-data whose name is already there.
   */
  void mergeApplication(Document app, Element application, Element lib) {
    NamedNodeMap attrs = lib.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr a = (Attr) attrs.item(i);
      if (ANDROID_NS.equals(a.getNamespaceURI()) && !application.hasAttributeNS(ANDROID_NS, a.getLocalName())) {
        // setAttributeNS needs a qualified name, hence the explicit "android:" prefix in front of
        // the local name.
        application.setAttributeNS(ANDROID_NS, "android:" + a.getLocalName(), a.getValue());
      }
    }
    for (Element c : childElements(lib)) {
      String name = c.getAttributeNS(ANDROID_NS, "name");
      Element existing = findByName(application, c.getTagName(), name);
      if (existing == null) {
        application.appendChild(app.importNode(c, true));
        continue;
      }
      if ("remove".equals(existing.getAttributeNS(TOOLS_NS, "node"))) continue;
      // tools:node="merge" (the default): add the library's meta-data / intent-filters that are missing
      for (Element cc : childElements(c)) {
        String ccName = cc.getAttributeNS(ANDROID_NS, "name");
        if (cc.getTagName().equals("meta-data") && findByName(existing, "meta-data", ccName) != null) continue;
        existing.appendChild(app.importNode(cc, true));
      }
    }
  }

  /**
   * Walks the whole tree, and only attributes containing "${" are touched:
   * "${applicationId}.provider" becomes "<pkg>.provider", and other placeholders stay as written.
   */
  static void applyPlaceholders(Element el, String pkg) {
    NamedNodeMap attrs = el.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr a = (Attr) attrs.item(i);
      if (a.getValue().contains("${")) {
        a.setValue(a.getValue().replace("${applicationId}", pkg).replace("${packageName}", pkg));
      }
    }
    for (Element c : childElements(el)) applyPlaceholders(c, pkg);
  }

  /**
   * Drops each child marked tools:node="remove" or "removeAll" together with its subtree and
   * recurses into the others. It then strips every tools-namespace attribute and the xmlns
   * declaration of that namespace, which a namespace-aware DOM reports under the xmlns namespace,
   * hence the separate prefix and value test.
   */
  static void removeToolsNodes(Element el) {
    for (Element c : childElements(el)) {
      String node = c.getAttributeNS(TOOLS_NS, "node");
      if (node.equals("remove") || node.equals("removeAll")) {
        el.removeChild(c);
      } else {
        removeToolsNodes(c);
      }
    }
    NamedNodeMap attrs = el.getAttributes();
    List<Attr> drop = new ArrayList<>();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr a = (Attr) attrs.item(i);
      if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue()) && "xmlns".equals(a.getPrefix())) {
        drop.add(a);
      }
    }
    for (Attr a : drop) el.removeAttributeNode(a);
  }

  /**
   * Looks only at direct children; a missing android:name reads as "", so an empty name matches
   * the first child of that tag without one.
   */
  static Element findByName(Element parent, String tag, String name) {
    for (Element c : childElements(parent)) {
      if (c.getTagName().equals(tag) && c.getAttributeNS(ANDROID_NS, "name").equals(name)) return c;
    }
    return null;
  }

  /**
   * Returns null both for a missing file and for an empty package attribute; writeLibraryRClasses
   * skips AARs whose pkg is null.
   */
  static String manifestPackage(Path manifest) throws Exception {
    if (!Files.exists(manifest)) return null;
    String p = parse(manifest).getDocumentElement().getAttribute("package");
    return p.isEmpty() ? null : p;
  }

  // ------------------------------------------------------------------ R classes

  /** (type, name) -> id from the app's R.txt ("attr/colorPrimary" -> 0x7f0300a1). */
  static Map<String, Integer> readAppRTxt(Path rTxt) throws IOException {
    // Lines look like "int attr colorPrimary 0x7f0300a1"; styleable indexes and int[] lines are
    // not ids and are left out, and Integer.decode reads the 0x form as hexadecimal.
    Map<String, Integer> ids = new HashMap<>();
    for (String line : Files.readAllLines(rTxt)) {
      String[] f = line.split(" ", 4);
      if (f.length == 4 && f[0].equals("int") && !f[1].equals("styleable")) {
        ids.put(f[1] + "/" + f[2], Integer.decode(f[3].trim()));
      }
    }
    return ids;
  }

  /**
   * Builds one R class per library package from each AAR's R.txt, with plain ids taken from the
   * app's table and styleable arrays rebuilt from those ids. Nested TreeMaps keep packages, types
   * and fields sorted, so the output is the same between runs.
   */
  void writeLibraryRClasses(Map<String, Integer> appIds, String appPackage) throws IOException {
    // package -> (test-only?, type -> (name -> java initializer))
    Map<String, Map<String, Map<String, String>>> classes = new TreeMap<>();
    Map<String, Boolean> pkgTestOnly = new HashMap<>();
    Map<String, Integer> missing = new TreeMap<>();
    for (Aar a : aars) {
      Path rTxt = a.dir.resolve("R.txt");
      // Skips AARs without a package, with the app's own package, or with an empty or missing
      // R.txt; AARs sharing a package fill one class, and a later value for the same name replaces
      // an earlier one.
      if (a.pkg == null || a.pkg.equals(appPackage) || !Files.exists(rTxt) || Files.size(rTxt) == 0) continue;
      Map<String, Map<String, String>> types = classes.computeIfAbsent(a.pkg, k -> new TreeMap<>());
      // A package counts as test-only only when every AAR with it is test-only; one runtime AAR
      // puts its R class into genDir.
      pkgTestOnly.merge(a.pkg, a.testOnly, (x, y) -> x && y);
      List<String> lines = Files.readAllLines(rTxt);
      for (int i = 0; i < lines.size(); i++) {
        String[] f = lines.get(i).split(" ", 4);
        if (f.length < 4) continue;
        String type = f[1], name = f[2];
        if (f[0].equals("int[]")) {
          // int[] styleable X { ids }  followed by its children: int styleable X_child index
          String[] libIds = f[3].replaceAll("[{}\\s]", "").split(",");
          int n = f[3].replaceAll("[{}\\s]", "").isEmpty() ? 0 : libIds.length;
          List<long[]> children = new ArrayList<>(); // {id, original index}
          List<String> childNames = new ArrayList<>();
          // Exactly n lines of "int styleable X_<child> <index>" must follow; anything else stops
          // the build, since every index would otherwise be wrong.
          for (int k = 1; k <= n && i + k < lines.size(); k++) {
            String[] c = lines.get(i + k).split(" ", 4);
            if (c.length < 4 || !c[1].equals("styleable") || !c[2].startsWith(name + "_")) {
              throw new IllegalStateException(rTxt + ": expected the " + n + " children of styleable " + name
                  + " after its array, found: " + lines.get(i + k));
            }
            int idx = Integer.parseInt(c[3].trim());
            String child = c[2].substring(name.length() + 1);
            long id;
            if (child.startsWith("android_")) {
              // idx is the child's position in the library's own array, used here to pick its
              // literal framework id.
              id = Long.decode(libIds[idx]); // framework ids are literal in the AAR's R.txt
            } else {
              Integer v = appIds.get("attr/" + child);
              if (v == null) {
                warn("R " + a.pkg + ": styleable " + name + " child attr " + child + " not in the resource table");
                v = 0;
              }
              // Library attributes take the final id from the app's table, read as unsigned; a
              // missing one becomes 0 and is warned about.
              id = v & 0xffffffffL;
            }
            children.add(new long[] {id, k - 1});
            childNames.add(c[2]);
          }
          // Skips the child lines just consumed, so the outer loop goes on after the block.
          i += n;
          List<Integer> order = new ArrayList<>();
          for (int k = 0; k < children.size(); k++) order.add(k);
          // The array is sorted by id and each child's index becomes its sorted position: children
          // a (0x7f030002) and android_b (0x01010000) give { 0x01010000, 0x7f030002 }, with
          // X_android_b = 0 and X_a = 1.
          order.sort(Comparator.comparingLong(k -> children.get(k)[0]));
          StringBuilder arr = new StringBuilder("{ ");
          for (int pos = 0; pos < order.size(); pos++) {
            int k = order.get(pos);
            arr.append(String.format("0x%08x", children.get(k)[0])).append(pos + 1 < order.size() ? ", " : " ");
            types.computeIfAbsent("styleable", t -> new TreeMap<>()).put(childNames.get(k), Integer.toString(pos));
          }
          arr.append("}");
          // The "[]" prefix tells the writer below to emit an int[] field; it is stripped from the
          // field name there.
          types.computeIfAbsent("styleable", t -> new TreeMap<>()).put("[]" + name, arr.toString());
        } else if (f[0].equals("int") && !type.equals("styleable")) {
          // Plain fields take the final id; names that the table lacks are counted per package and
          // set to 0.
          Integer v = appIds.get(type + "/" + name);
          if (v == null) {
            missing.merge(a.pkg, 1, Integer::sum);
            v = 0;
          }
          types.computeIfAbsent(type, t -> new TreeMap<>()).put(name, String.format("0x%08x", v));
        }
      }
    }
    for (Map.Entry<String, Integer> m : missing.entrySet()) {
      // e.g. androidx.transition 1.4.1: its R.txt still lists resources of the appcompat/fragment
      // versions it was built with; its code does not use them
      System.out.println("[android-prep] note: R " + m.getKey() + ": " + m.getValue()
          + " names of its R.txt are not in the resource table (set to 0)");
    }
    int count = 0;
    for (Map.Entry<String, Map<String, Map<String, String>>> e : classes.entrySet()) {
      String pkg = e.getKey();
      StringBuilder sb = new StringBuilder();
      sb.append("/* generated by tools/AndroidPrep.java from the AAR's R.txt and the app's resource ids */\n");
      sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, Map<String, String>> t : e.getValue().entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ")
            .append(t.getKey()).append("() {}\n");
        for (Map.Entry<String, String> fld : t.getValue().entrySet()) {
          if (fld.getKey().startsWith("[]")) {
            sb.append("    public static final int[] ").append(fld.getKey().substring(2)).append(" = ")
                .append(fld.getValue()).append(";\n");
          } else {
            sb.append("    public static final int ").append(fld.getKey()).append(" = ").append(fld.getValue())
                .append(";\n");
          }
        }
        sb.append("  }\n");
      }
      sb.append("}\n");
      // The package name becomes the folder path, e.g. androidx.core goes to androidx/core/R.java.
      Path dir = (pkgTestOnly.get(pkg) ? genTestDir : genDir).resolve(pkg.replace('.', '/'));
      Files.createDirectories(dir);
      Files.writeString(dir.resolve("R.java"), sb.toString());
      count++;
    }
    System.out.println("[android-prep] wrote R classes of " + count + " library packages");
  }

  // ------------------------------------------------------------------ utilities

  void warn(String msg) {
    // Printed immediately and counted, so run() can summarize them at the end.
    warnings++;
    System.out.println("[android-prep] WARNING " + msg);
  }

  /**
   * Reads all output before waitFor so that a full pipe cannot stall the child, echoes it with a
   * final newline, and throws on a non-zero exit.
   */
  static void exec(List<String> cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (!output.isBlank()) System.out.print(output.endsWith("\n") ? output : output + "\n");
    if (rc != 0) throw new IllegalStateException(cmd.get(0) + " failed with exit code " + rc);
  }

  /**
   * Returns false for a missing folder or one without any file, and true otherwise, even when
   * every file already existed at the target.
   */
  static boolean copyAssets(Path from, Path to) throws IOException {
    if (!Files.isDirectory(from) || !hasFiles(from)) return false;
    Files.walkFileTree(from, new SimpleFileVisitor<>() {
      @Override
      public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        // The relative path is turned into a string so that it resolves under to; an existing
        // target is kept, so the first source to provide a path wins.
        Path t = to.resolve(from.relativize(file).toString());
        if (!Files.exists(t)) {
          Files.createDirectories(t.getParent());
          Files.copy(file, t, StandardCopyOption.COPY_ATTRIBUTES);
        }
        return FileVisitResult.CONTINUE;
      }
    });
    return true;
  }

  /**
   * Looks at any depth; a tree made only of empty folders counts as having no files.
   */
  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) {
      return s.anyMatch(Files::isRegularFile);
    }
  }

  /**
   * Each entry is resolved and normalized, and one that would land outside dest, such as "../x",
   * stops unpacking with an IOException; existing files are replaced.
   */
  static void unzip(Path zip, Path dest) throws IOException {
    Files.createDirectories(dest);
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        Path t = dest.resolve(e.getName()).normalize();
        if (!t.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) {
          Files.createDirectories(t);
        } else {
          Files.createDirectories(t.getParent());
          Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /** Hard-links (or copies) every file of src except the excluded ones (paths relative to src) to out. */
  static void linkSources(Path src, Path excludes, Path out) throws IOException {
    // Blank lines and lines starting with "#" are ignored, and the set is built again for each
    // call.
    Set<String> skip = new HashSet<>();
    if (Files.exists(excludes)) {
      for (String l : Files.readAllLines(excludes)) {
        l = l.trim();
        if (!l.isEmpty() && !l.startsWith("#")) skip.add(l);
      }
    }
    deleteTree(out);
    int n = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        // Backslashes become "/" so that entries in the excludes file match on every platform;
        // remove() lets each entry match at most once.
        String rel = src.relativize(f).toString().replace('\\', '/');
        if (skip.remove(rel)) continue;
        Path t = out.resolve(rel);
        Files.createDirectories(t.getParent());
        // A hard link fails on some file systems or across devices, and then a plain copy is made
        // instead.
        try {
          Files.createLink(t, f);
        } catch (IOException | UnsupportedOperationException e) {
          Files.copy(f, t);
        }
        n++;
      }
    }
    System.out.println("[android-prep] " + n + " source files in the build");
  }

  /**
   * Sorting in reverse puts every child before its parent, so each folder is already empty when it
   * is deleted; a missing folder is not an error.
   */
  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }

  /**
   * Namespace awareness is needed for every getAttributeNS and getNamespaceURI call in this class.
   */
  static Document parse(Path f) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    return dbf.newDocumentBuilder().parse(f.toFile());
  }

  /**
   * An identity transform with UTF-8 encoding writes the document back over the same file.
   */
  static void write(Document doc, Path f) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    try (OutputStream os = Files.newOutputStream(f)) {
      t.transform(new DOMSource(doc), new StreamResult(os));
    }
  }

  /**
   * Returns a new list of element children only, skipping text and comments, so callers may remove
   * or replace children while walking it.
   */
  static List<Element> childElements(Element parent) {
    List<Element> out = new ArrayList<>();
    NodeList nl = parent.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) {
      if (nl.item(i) instanceof Element) out.add((Element) nl.item(i));
    }
    return out;
  }

  /**
   * Returns the first direct child with that tag, or null when there is none.
   */
  static Element firstChild(Element parent, String tag) {
    for (Element c : childElements(parent)) if (c.getTagName().equals(tag)) return c;
    return null;
  }
}
