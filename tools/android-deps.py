#!/usr/bin/env python3
"""One-time setup: make the Android (AAR / Kotlin-multiplatform) dependency closure usable by plain Maven.

Problems it solves (Maven has no notion of AARs or Gradle module metadata):
  * an .aar is never put on a class path;
  * Gradle-published POMs name AAR-only artifacts without <type>aar</type>, so Maven looks for a missing .jar;
  * POMs use exact ranges like [1.5.0] that the repository metadata may not list, and
    Maven's nearest-wins would pick older androidx versions than Gradle's highest-wins.
What it does, repeated until nothing changes:
  1. `mvn dependency:tree -Dverbose`; every groupId:artifactId is pinned in pom.xml's generated
     dependencyManagement block to the highest version requested anywhere (Gradle semantics);
  2. every POM in the closure is rewritten in the local repository to drop <type>aar</type>;
  3. for every AAR in the closure, G/A/V/A-V.jar := the AAR's classes.jar (+ libs/*.jar), recorded as
     locally installed; an artifact that has only a POM (KMP root module) gets an empty jar.
The .aar stays beside the .jar: tools/android-res.py reads its res/ and manifest at build time.
Usage: python3 tools/android-deps.py   (idempotent; a second run is a quick no-op check)
"""
import io, os, re, subprocess, sys, zipfile

PROJECT = os.path.abspath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
POM = os.path.join(PROJECT, 'pom.xml')
WORK = os.path.join(PROJECT, 'target', 'android-deps')
os.makedirs(WORK, exist_ok=True)
REPO = os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository'))
BEGIN, END = '<!-- BEGIN generated pins', '<!-- END generated pins -->'
ID = r'[A-Za-z0-9_.\-]+'


def log(*a):
    print('[android-deps]', *a, flush=True)


def mvn(args, pom=None):
    cmd = ['mvn', '-B', '-Dmaven.repo.local=' + REPO] + (['-f', pom] if pom else []) + args
    return subprocess.run(cmd, cwd=PROJECT, capture_output=True, text=True)


def vkey(v):
    parts = re.split(r'[.\-]', v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((2, int(p), ''))
        else:
            rank = {'alpha': 0, 'a': 0, 'beta': 1, 'b': 1, 'rc': 2, 'cr': 2}.get(re.sub(r'\d+', '', p.lower()), 1)
            num = re.sub(r'\D', '', p)
            key.append((0 if rank is not None else 1, rank, int(num) if num else 0))
    key.append((1, 0, 0))  # release > pre-release with same prefix
    return key


def gav_dir(g, a, v):
    return os.path.join(REPO, *g.split('.'), a, v)


# ---------------------------------------------------------------- pins in pom.xml
def manual_pins(pom_text):
    head = pom_text.split(BEGIN)[0]
    dm = head.split('<dependencyManagement>')[-1]
    return set(re.findall(r'<groupId>(%s)</groupId>\s*<artifactId>(%s)</artifactId>' % (ID, ID), dm))


def read_pins():
    s = open(POM).read()
    block = s.split(BEGIN)[1].split(END)[0]
    return {(g, a): v for g, a, v in re.findall(
        r'<groupId>(%s)</groupId><artifactId>(%s)</artifactId><version>(%s)</version>' % (ID, ID, ID), block)}


def write_pins(pins):
    s = open(POM).read()
    pre, rest = s.split(BEGIN, 1)
    first_line_end = rest.index('\n')
    post = rest.split(END, 1)[1]
    indent = '      '
    body = ''.join('%s<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version></dependency>\n'
                   % (indent, g, a, v) for (g, a), v in sorted(pins.items()))
    open(POM, 'w').write(pre + BEGIN + rest[:first_line_end + 1] + body + indent + END + post)


# ---------------------------------------------------------------- tree
NODE = re.compile(r'(%s):(%s):(jar|aar|pom|bundle):(?:(%s):)?(%s):(compile|runtime|test|provided|system|import)' % (ID, ID, ID, ID))
NOVERS = re.compile(r'No versions available for (%s):(%s):(?:jar|aar):\[?(%s)' % (ID, ID, ID))


def tree():
    out_file = os.path.join(WORK, 'tree.txt')
    r = mvn(['dependency:tree', '-Dverbose', '-DoutputFile=' + out_file])
    if r.returncode != 0:
        m = NOVERS.search(r.stdout)
        if m:
            return None, m.groups()
        m = re.search(r'Could not resolve version conflict among \[(.*)\]', r.stdout)
        if m:  # hard ranges [x,x] that disagree: take the highest, like Gradle
            best = None
            for chain in re.split(r', (?=%s:%s:(?:jar|aar))' % (ID, ID), m.group(1)):
                last = chain.split(' -> ')[-1]
                mm = re.match(r'(%s):(%s):(?:jar|aar):\[?(%s)' % (ID, ID, ID), last)
                if mm and (best is None or vkey(mm.group(3)) > vkey(best[2])):
                    best = mm.groups()
            if best:
                return None, best
        sys.stderr.write(r.stdout[-4000:])
        raise SystemExit('dependency:tree failed')
    nodes, wanted = set(), {}
    for line in open(out_file):
        for m in NODE.finditer(line):
            g, a, t, c, v, s = m.groups()
            nodes.add((g, a, t, c or '', v))
            wanted.setdefault((g, a), set()).add(v)
        for m in re.finditer(r'(?:version managed from|omitted for conflict with) \[?(%s)' % ID, line):
            mm = NODE.search(line)
            if mm:
                wanted[(mm.group(1), mm.group(2))].add(m.group(1))
    return nodes, wanted


PROJECT_GAV = 'com.example:orbitsales:jar:1.0'
MISSING = re.compile(r'(%s):(%s):jar:(%s)' % (ID, ID, ID))


def missing_jars():
    r = mvn(['dependency:resolve'])
    if r.returncode == 0:
        return set()
    miss = set()
    for line in r.stdout.splitlines():
        line = line.replace('Could not resolve dependencies for project %s' % PROJECT_GAV, '')
        for marker in ('could not be resolved:', 'Could not find artifact ', 'Could not resolve dependencies for project '):
            if marker in line:
                for m in MISSING.finditer(line.split(marker, 1)[1]):
                    miss.add(m.groups())
    if not miss:
        sys.stderr.write(r.stdout[-4000:])
        raise SystemExit('dependency:resolve failed for another reason')
    return miss


def path(g, a, v, ext):
    return os.path.join(gav_dir(g, a, v), '%s-%s.%s' % (a, v, ext))


def fetch_aars(gavs):
    todo = [x for x in gavs if not os.path.exists(path(*x, 'aar'))]
    if todo:
        deps = ''.join('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>aar</type>'
                       '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
                       '</dependency>\n' % x for x in sorted(todo))
        fp = os.path.join(WORK, 'fetch-pom.xml')
        open(fp, 'w').write('<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>fetch</artifactId>'
                            '<version>0</version><packaging>pom</packaging><dependencies>\n%s</dependencies></project>' % deps)
        mvn(['-fae', 'dependency:resolve'], fp)  # failures are fine: POM-only modules have no .aar


def jarify(g, a, v):
    aar, jar = path(g, a, v, 'aar'), path(g, a, v, 'jar')
    if os.path.exists(aar):
        if not os.path.exists(jar) or os.path.getmtime(jar) < os.path.getmtime(aar):
            seen, buf = set(), io.BytesIO()
            with zipfile.ZipFile(aar) as z, zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as out:
                names = z.namelist()
                for inner in ['classes.jar'] + sorted(n for n in names if n.startswith('libs/') and n.endswith('.jar')):
                    if inner not in names:
                        continue
                    with zipfile.ZipFile(io.BytesIO(z.read(inner))) as cj:
                        for e in cj.infolist():
                            if e.is_dir() or e.filename in seen:
                                continue
                            seen.add(e.filename)
                            out.writestr(e.filename, cj.read(e.filename))
            open(jar + '.tmp', 'wb').write(buf.getvalue())
            os.replace(jar + '.tmp', jar)
    elif os.path.exists(path(g, a, v, 'pom')):
        if not os.path.exists(jar):  # POM-only module (e.g. KMP root): empty jar so its dependencies still flow
            with zipfile.ZipFile(jar, 'w') as out:
                out.writestr('META-INF/MANIFEST.MF', 'Manifest-Version: 1.0\n')
    else:
        raise SystemExit('[android-deps] neither aar nor pom for %s:%s:%s' % (g, a, v))
    lu = jar + '.lastUpdated'
    if os.path.exists(lu):
        os.remove(lu)
    rr = os.path.join(gav_dir(g, a, v), '_remote.repositories')
    lines = open(rr).read().splitlines() if os.path.exists(rr) else []
    key = '%s-%s.jar>=' % (a, v)
    if key not in lines:
        open(rr, 'w').write('\n'.join(lines + [key]) + '\n')
    rewrite_pom(g, a, v)


def rewrite_pom(g, a, v):
    p = path(g, a, v, 'pom')
    if not os.path.exists(p):
        return
    s = open(p, encoding='utf-8').read()
    t = re.sub(r'\s*<type>aar</type>', '', s).replace('<packaging>aar</packaging>', '<packaging>jar</packaging>')
    if t != s:
        open(p, 'w', encoding='utf-8').write(t)


_scanned = {}


def rewrite_all_poms():
    """dependencyManagement keys include the type, so a pin (jar) does not reach an aar-typed reference:
    drop <type>aar</type> from every POM in the local repository that has one (new ones appear each pass)."""
    for root, dirs, files in os.walk(REPO):
        for f in files:
            if f.endswith('.pom'):
                p = os.path.join(root, f)
                m = os.path.getmtime(p)
                if _scanned.get(p) == m:
                    continue
                s = open(p, encoding='utf-8', errors='replace').read()
                if '<type>aar</type>' in s or '<packaging>aar</packaging>' in s:
                    s = re.sub(r'\s*<type>aar</type>', '', s).replace('<packaging>aar</packaging>', '<packaging>jar</packaging>')
                    open(p, 'w', encoding='utf-8').write(s)
                _scanned[p] = os.path.getmtime(p)


def main():
    manual = manual_pins(open(POM).read())
    unavailable = set()
    for it in range(1, 60):
        rewrite_all_poms()
        pins = read_pins()
        nodes, wanted = tree()
        if nodes is None:  # an exact range the repository metadata does not list: pin it
            g, a, v = wanted
            pins[(g, a)] = max([v] + ([pins[(g, a)]] if (g, a) in pins else []), key=vkey)
            log('pass %d: pin %s:%s:%s (range not listed in metadata)' % (it, g, a, pins[(g, a)]))
            write_pins(pins)
            continue
        # Gradle publishes its dependency *constraints* (e.g. "all androidx.compose.animation modules at 1.7.0")
        # as the POM's <dependencyManagement>; Maven ignores them, so apply them here to modules in the graph
        for g, a, t, c, v in nodes:
            p = path(g, a, v, 'pom')
            if os.path.exists(p):
                dm = open(p, encoding='utf-8', errors='replace').read().split('<dependencyManagement>')
                if len(dm) > 1:
                    dm = dm[1].split('</dependencyManagement>')[0]
                    for cg, ca, cv in re.findall(r'<groupId>(%s)</groupId>\s*<artifactId>(%s)</artifactId>\s*<version>\[?(%s)' % (ID, ID, ID), dm):
                        if (cg, ca) in wanted:
                            wanted[(cg, ca)].add(cv)
        for ga, vs in wanted.items():
            ok = {v for v in vs if (ga[0], ga[1], v) not in unavailable}
            if ok:
                wanted[ga] = ok
        new = {ga: max(vs, key=vkey) for ga, vs in wanted.items() if ga not in manual and ga[0] != 'com.example'}
        for g, a, t, c, v in nodes:
            rewrite_pom(g, a, v)
        changed = {ga: v for ga, v in new.items() if pins.get(ga) != v}
        if changed or set(pins) - set(new):
            pins = new
            write_pins(pins)
            log('pass %d: %d pins changed (%s)' % (it, len(changed), ', '.join('%s:%s=%s' % (g, a, v) for (g, a), v in sorted(changed.items())[:6])))
            continue
        aars = {(g, a, v) for g, a, t, c, v in nodes if t == 'aar'}
        miss = missing_jars() if not aars else set()
        todo = aars | miss
        log('pass %d: %d nodes, %d aar-typed, %d missing jars' % (it, len(nodes), len(aars), len(miss)))
        if not todo:
            log('done: the closure resolves as plain jars')
            return
        fetch_aars(sorted(todo))
        for x in sorted(todo):
            if not os.path.exists(path(*x, 'aar')) and not os.path.exists(path(*x, 'pom')):
                log('not served: %s:%s:%s (falls back to the next highest requested version)' % x)
                unavailable.add(x)
                continue
            jarify(*x)
    raise SystemExit('[android-deps] did not converge')


if __name__ == '__main__':
    main()
