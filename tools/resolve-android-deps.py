#!/usr/bin/env python3
"""Dev-time helper (not run by the build): flattens the dependency graph of
AndroidX / Compose libraries the way Gradle would (highest version wins, POM
dependencyManagement acts as a constraint only for modules already in the
graph), resolves each module's real artifact type (aar or jar) from the
repository, and prints <dependency> elements with <exclusions>*</exclusions>
for pom.xml.

Why: the Gradle-published POMs of AndroidX name many AAR-only modules without
<type>aar</type> (e.g. runtime-android, emoji2), so Maven's own transitive
resolution looks for a .jar that does not exist, and Maven's nearest-wins
would pick older versions than an Android build does.

usage: resolve-android-deps.py MAIN_ROOTS_FILE TEST_ROOTS_FILE [POM_TO_UPDATE]
(without POM_TO_UPDATE it prints the block; with it, it replaces the block
between the BEGIN/END generated markers in that pom.xml)
Each roots file: one groupId:artifactId:version per line (# comments).
Only modules whose groupId matches FLATTEN_PREFIXES are flattened; other
jars (junit, robolectric, ...) are left to Maven.
"""
import os, re, sys, urllib.request, urllib.error, hashlib
import xml.etree.ElementTree as ET

REPO = os.environ.get("REPO_URL", "https://repo.maven.apache.org/maven2")
CACHE = os.environ.get("POM_CACHE", os.path.join(os.path.dirname(os.path.abspath(__file__)), ".pomcache"))
FLATTEN_PREFIXES = ("androidx.", "com.google.", "com.android.billingclient", "com.github.kittinunf", "org.jetbrains.kotlin", "org.jspecify", "com.google.guava",
                    "org.jetbrains:annotations", "com.google.code.findbugs", "javax.inject",
                    "org.hamcrest", "com.squareup", "junit:junit", "com.google.errorprone")
# artifacts never wanted on an Android-under-Robolectric class path
SKIP = {"org.jetbrains.kotlin:kotlin-stdlib-common", "org.jetbrains.kotlin:kotlin-test-common",
        "org.jetbrains.kotlin:kotlin-test-annotations-common",
        "com.google.guava:listenablefuture"}  # empty 9999.0 marker jar is fine too, but skip
NS = {"m": "http://maven.apache.org/POM/4.0.0"}
os.makedirs(CACHE, exist_ok=True)


def fetch(path):
    f = os.path.join(CACHE, hashlib.sha1(path.encode()).hexdigest())
    if os.path.exists(f):
        data = open(f, "rb").read()
        return None if data == b"404" else data
    try:
        data = urllib.request.urlopen(REPO + "/" + path, timeout=60).read()
    except urllib.error.HTTPError as e:
        if e.code != 404:
            raise
        data = b"404"
    open(f, "wb").write(data)
    return None if data == b"404" else data


def gpath(g, a):
    return g.replace(".", "/") + "/" + a


def vkey(v):
    parts = re.split(r"[.\-]", v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((2, int(p), ""))
        else:
            m = re.match(r"([a-zA-Z]+)(\d*)", p)
            q = m.group(1).lower() if m else p
            n = int(m.group(2)) if m and m.group(2) else 0
            rank = {"dev": -4, "alpha": -3, "beta": -2, "rc": -1}.get(q, 0)
            key.append((1 if rank < 0 else 0, rank, n))
    # release > pre-release at the same numeric prefix
    return key + [(1.5, 0, "")]


def served(g, a):
    data = fetch(gpath(g, a) + "/maven-metadata.xml")
    if not data:
        return []
    return re.findall(r"<version>([^<]+)</version>", data.decode())


def pick_served(g, a, want):
    vs = served(g, a)
    if want in vs or not vs:
        return want
    higher = sorted([v for v in vs if vkey(v) >= vkey(want) and not re.search("alpha|beta|rc|dev", v, re.I)], key=vkey)
    if higher:
        print(f"  note: {g}:{a}:{want} not served, using {higher[0]}", file=sys.stderr)
        return higher[0]
    print(f"  WARNING: {g}:{a}:{want} not served and nothing higher", file=sys.stderr)
    return want


_pom_cache = {}


def pom(g, a, v):
    k = (g, a, v)
    if k in _pom_cache:
        return _pom_cache[k]
    data = fetch(f"{gpath(g, a)}/{v}/{a}-{v}.pom")
    if data is None:
        raise SystemExit(f"POM not found: {g}:{a}:{v}")
    root = ET.fromstring(data)
    props = {"project.version": v, "project.groupId": g, "pom.version": v, "version": v}
    parent = root.find("m:parent", NS)
    pdm = {}
    if parent is not None:
        pg, pa, pv = (parent.find("m:" + x, NS).text for x in ("groupId", "artifactId", "version"))
        pp = pom(pg, pa, pv)
        props.update(pp["props"])
        pdm.update(pp["dm"])
        props["project.parent.version"] = pv
        props["project.version"] = v
    pe = root.find("m:properties", NS)
    if pe is not None:
        for c in pe:
            props[c.tag.split("}")[1]] = (c.text or "").strip()

    def sub(s):
        for _ in range(5):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s

    def deps(el):
        out = []
        if el is None:
            return out
        for d in el.findall("m:dependency", NS):
            get = lambda t: sub((d.find("m:" + t, NS).text or "").strip()) if d.find("m:" + t, NS) is not None else ""
            out.append(dict(g=get("groupId"), a=get("artifactId"), v=get("version"), scope=get("scope") or "compile",
                            type=get("type") or "jar", optional=get("optional") == "true", classifier=get("classifier")))
        return out

    dm = dict(pdm)
    for d in deps(root.find("m:dependencyManagement/m:dependencies", NS)):
        if d["scope"] == "import":
            continue
        dm[(d["g"], d["a"])] = d["v"]
    packaging = (root.find("m:packaging", NS).text if root.find("m:packaging", NS) is not None else "jar")
    res = dict(props=props, dm=dm, packaging=packaging, deps=deps(root.find("m:dependencies", NS)))
    _pom_cache[k] = res
    return res


def clean_version(v):
    strict = v.startswith("[")
    return v.strip("[]()").split(",")[0], strict


def flattened(ga):
    g = ga[0]
    return any(g.startswith(p) or f"{ga[0]}:{ga[1]}".startswith(p) for p in FLATTEN_PREFIXES)


def resolve(roots):
    """roots: list of (g,a,v). returns {(g,a): v}"""
    selected = {}
    for it in range(30):
        requests = {}
        constraints = {}
        for g, a, v in roots:
            requests.setdefault((g, a), set()).add(v)
        seen = set()
        queue = [(g, a) for g, a, _ in roots]
        while queue:
            ga = queue.pop()
            if ga in seen:
                continue
            seen.add(ga)
            v = selected.get(ga) or max(requests[ga], key=vkey)
            p = pom(ga[0], ga[1], v)
            for (cg, ca), cv in p["dm"].items():
                if cv:
                    constraints.setdefault((cg, ca), set()).add(clean_version(cv)[0])
            if not flattened(ga):
                continue
            for d in p["deps"]:
                if d["optional"] or d["scope"] not in ("compile", "runtime") or d["classifier"]:
                    continue
                dga = (d["g"], d["a"])
                if f"{d['g']}:{d['a']}" in SKIP:
                    continue
                dv = d["v"] or p["dm"].get(dga)
                if not dv:
                    print(f"  WARNING: no version for {dga} in {ga}", file=sys.stderr)
                    continue
                requests.setdefault(dga, set()).add(clean_version(dv)[0])
                queue.append(dga)
        new = {}
        for ga, vs in requests.items():
            allv = set(vs) | (constraints.get(ga, set()) if ga in requests else set())
            new[ga] = pick_served(ga[0], ga[1], max(allv, key=vkey))
        if new == selected:
            return selected
        selected = new
    raise SystemExit("did not converge")


def artifact_type(g, a, v):
    p = pom(g, a, v)
    if p["packaging"] == "aar":
        return "aar"
    if p["packaging"] == "pom":
        return "pom"
    # packaging jar/bundle: check that a .jar exists, else try aar
    if fetch_head(f"{gpath(g, a)}/{v}/{a}-{v}.jar"):
        return "jar"
    if fetch_head(f"{gpath(g, a)}/{v}/{a}-{v}.aar"):
        return "aar"
    return "jar"


def fetch_head(path):
    f = os.path.join(CACHE, "head-" + hashlib.sha1(path.encode()).hexdigest())
    if os.path.exists(f):
        return open(f).read() == "1"
    req = urllib.request.Request(REPO + "/" + path, method="HEAD")
    try:
        urllib.request.urlopen(req, timeout=60)
        ok = True
    except urllib.error.HTTPError:
        ok = False
    open(f, "w").write("1" if ok else "0")
    return ok


def read_roots(fn):
    out = []
    for line in open(fn):
        line = line.split("#")[0].strip()
        if line:
            g, a, v = line.split(":")
            out.append((g, a, v))
    return out


def main():
    main_roots = read_roots(sys.argv[1])
    test_roots = read_roots(sys.argv[2]) if len(sys.argv) > 2 else []
    all_sel = resolve(main_roots + test_roots)
    main_only = resolve(main_roots)
    rows = []
    for (g, a), v in sorted(all_sel.items()):
        if not flattened((g, a)):
            continue
        if (g, a + "-android") in all_sel or (g, a + "-jvm") in all_sel:
            continue  # Kotlin-multiplatform root: only metadata / an empty AAR, the -android/-jvm one has the classes
        t = artifact_type(g, a, v)
        if t == "pom":
            continue
        scope = "compile" if (g, a) in main_only else "test"
        if (g, a) in main_only and main_only[(g, a)] != v:
            print(f"  note: {g}:{a} main {main_only[(g, a)]} -> {v} because of test deps", file=sys.stderr)
        rows.append((scope, g, a, v, t))
    rows.sort(key=lambda r: (r[0] != "compile", r[1], r[2]))
    lines = ["    <!-- BEGIN generated by tools/resolve-android-deps.py from tools/roots-*.txt: the whole"
             " graph, highest version wins, real type (aar/jar), no transitive resolution by Maven -->"]
    for scope, g, a, v, t in rows:
        extra = "" if t == "jar" else f"<type>{t}</type>"
        sc = "" if scope == "compile" else "<scope>test</scope>"
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{extra}{sc}"
                     f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    lines.append("    <!-- END generated -->")
    block = "\n".join(lines)
    if len(sys.argv) > 3:
        pom_file = sys.argv[3]
        text = open(pom_file).read()
        new_text, n = re.subn(r"    <!-- BEGIN generated.*?<!-- END generated -->", lambda m: block, text, flags=re.S)
        if n != 1:
            raise SystemExit(f"{pom_file}: markers not found")
        open(pom_file, "w").write(new_text)
        print(f"updated {pom_file}", file=sys.stderr)
    else:
        print(block)
    print(f"{len(rows)} modules: {sum(1 for r in rows if r[4]=='aar')} aar, {sum(1 for r in rows if r[4]=='jar')} jar",
          file=sys.stderr)


if __name__ == "__main__":
    main()
