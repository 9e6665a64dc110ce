#!/usr/bin/env python3
"""Staged build helper: finds the classes of src/main/java and stubs/ that compile with one another, the R sources
and the libraries alone (a fixed point: whatever fails, and what needs it, drops out), and writes them into pom.xml's
<includes> between the 'generated includes' markers.
Run from the project root after `mvn generate-sources` (it reads target/ or the folder given as build.dir):
    python3 scripts/grow-includes.py [build.dir]  [--report FILE] [--dry]
FILE gets the errors of the files left out; --dry leaves pom.xml as it is."""
import os, re, subprocess, sys
build = next((a for a in sys.argv[1:] if not a.startswith('--') and not a.endswith('.txt')), 'target')
report = sys.argv[sys.argv.index('--report') + 1] if '--report' in sys.argv else None
roots = ['src/main/java', 'stubs']
cp_file = os.path.join(build, 'grow-cp.txt')
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dbuild.dir=' + os.path.abspath(build),
                '-Dmdep.outputFile=' + os.path.abspath(cp_file)], check=True, stdout=subprocess.DEVNULL)
cp = os.path.join(build, 'classes-libs') + ':' + open(cp_file).read().strip()
# the AAR classes only (target/classes also holds earlier compiles of project classes); -n adds what new AARs bring
libs = os.path.join(build, 'classes-libs')
os.makedirs(libs, exist_ok=True)
for jar in subprocess.run(['bash', '-c', f'ls {build}/aars/*/classes.jar {build}/aars/*/libs/*.jar 2>/dev/null | grep -v androidx.test'],
                          capture_output=True, text=True).stdout.split():
    subprocess.run(['unzip', '-qq', '-n', jar, '-x', 'META-INF/*', '-d', libs])
gen = [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(build, 'generated-sources/r')) for f in fs if f.endswith('.java')]
src = sorted(os.path.join(d, f) for r in roots if os.path.isdir(r) for d, _, fs in os.walk(r) for f in fs if f.endswith('.java'))
cur, errors = list(src), {}
while True:
    open(os.path.join(build, 'grow-files.txt'), 'w').write('\n'.join(cur + gen))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', os.path.join(build, 'grow-out'), '-cp', cp,
                        '-sourcepath', os.path.join(build, 'no-sourcepath'), '-Xmaxerrs', '1000000',
                        '@' + os.path.join(build, 'grow-files.txt')], capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    for b in bad:
        errors.setdefault(b, '\n'.join(l for l in r.stderr.split('\n') if l.startswith(b + ':'))[:4000])
    print(f'{len(cur)} files, {len(bad)} with errors', file=sys.stderr)
    if not bad:
        if r.returncode:
            sys.exit('javac failed without a file to blame:\n' + r.stderr[-3000:])
        break
    cur = [f for f in cur if f not in bad]
good = set(cur)
# one line a file: a folder pattern would also take in files written after this run, or the same folder in the other root
inc = [os.path.relpath(f, next(r for r in roots if f.startswith(r + '/'))) for f in good]
inc = sorted(set(inc))
pom = open('pom.xml').read()
a, b = '<!-- generated includes: begin -->', '<!-- generated includes: end -->'
body = ''.join(f'            <include>{i}</include>\n' for i in inc)
pom = re.sub(re.escape(a) + '.*?' + re.escape(b), a + '\n' + body + '            ' + b, pom, flags=re.S)
if '--dry' not in sys.argv:
    open('pom.xml', 'w').write(pom)
print(f'{len(good)} of {len(src)} files compile; {len(inc)} include patterns written', file=sys.stderr)
if report:
    with open(report, 'w') as out:
        for f in sorted(errors):
            if f not in good:
                out.write(errors[f] + '\n')
