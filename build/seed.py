#!/usr/bin/env python3
"""seed.py: after build/probe.sh, leaves out every first-commit file that has errors (and every file that
textually names its classes), moves every new file with errors (or needing a left-out class) to
src/pending/java, and keeps the copies listed as copies; then `build/converge.py --pend` finishes with real
builds. SEED_IGNORE="path ..." treats those files as clean (mended after the probe ran)."""
import json, os, re, subprocess, collections, sys
SRC = 'src/main/java'
E = json.load(open('target/probe/errors.json'))['errors']
for f in os.environ.get('SEED_IGNORE', '').split():
    E.pop(f, None)
root = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
first = {n[len(SRC)+1:] for n in subprocess.run(['git', 'ls-tree', '-r', '--name-only', root, SRC], capture_output=True, text=True).stdout.split()}
left = {}
for line in open('build/left-out.txt'):
    p, _, why = line.partition('#')
    if p.strip(): left[p.strip()] = why.strip()
copies = {p for p, w in left.items() if re.search(r'stays out|copy of|another copy|other copy|partial copy|duplicate class|should be declared|Redeclaration|protobuf-lite|Mixpanel|another version|Conflicting overloads|Marker is public|TimeSource is public', w)}
left = {p: left[p] for p in copies}
decl = collections.defaultdict(dict); texts = {}
for dp, _, fn in os.walk(SRC):
    for f in fn:
        p = os.path.join(dp, f); rel = os.path.relpath(p, SRC)
        if rel in copies: continue
        t = open(p, errors='replace').read()
        m = re.search(r'^\s*package\s+([\w.]+)', t, re.M); pkg = m.group(1) if m else ''
        code = re.sub(r'/\*.*?\*/|//[^\n]*', ' ', t, flags=re.S); code = re.sub(r'"(?:[^"\\\n]|\\.)*"', '""', code); texts[rel] = (pkg, code, set(re.findall(r'\b\w+\b', code)))
        for n in set(re.findall(r'^(?:[a-z]+ )*(?:class|interface|object|typealias|enum class)\s+`?([\w$]+)', t, re.M)) | {f.split('.')[0]}:
            decl[pkg].setdefault(n, []).append(rel)
users = collections.defaultdict(set)
for rel, (pkg, code, words) in texts.items():
    for n, rs in decl[pkg].items():
        if n in words:
            for r in rs:
                if r != rel: users[r].add((rel, f'{pkg}.{n}'))
    for fq in set(re.findall(r'\b((?:[a-z]\w*\.)+[A-Z]\w*)', code)):
        p, _, n = fq.rpartition('.')
        for r in decl.get(p, {}).get(n, []):
            if r != rel: users[r].add((rel, fq))
main_left = {l.split('#')[0].strip(): l.split('#', 1)[1].strip() for l in subprocess.run(['git', 'show', 'HEAD:build/left-out.txt'], capture_output=True, text=True).stdout.split(chr(10)) if l.strip()}
redecl = lambda errs: all('Redeclaration' in e or 'Conflicting overloads' in e for e in errs)
out = {}
for f, errs in E.items():
    if redecl(errs):
        if f in main_left:
            left[f] = main_left[f]  # another copy of a class that is built: stays out
            continue
        if f in first and f not in main_left:
            continue  # built copy; its twin stays out
    if f in texts and f not in left:
        out[f] = 'unresolved: ' + ', '.join(dict.fromkeys(re.sub(r'^\d+: (Unresolved reference: |cannot find symbol (class |variable |method )?)', '', e)[:60] for e in errs[:6]))
todo = list(out)
while todo:
    f = todo.pop()
    for u, fq in users.get(f, ()):
        if f in main_left and u in texts and u not in main_left and u not in E:
            continue  # u compiled without f in the last landing: a textual match only (o.Builder vs Request.Builder)
        if u not in out:
            out[u] = f'needs {fq} (left out)'; todo.append(u)
json.dump(out, open('target/probe/seed-reasons.json', 'w'))
pend = 0
for f, why in out.items():
    if f in first:
        left[f] = why
    else:
        dest = os.path.join('src/pending/java', f); os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.replace(os.path.join(SRC, f), dest); pend += 1
with open('build/left-out.txt', 'w') as fh:
    for p in sorted(left): fh.write(f'{p}  # {left[p]}\n')
print(f'{len(first) - len(left)} of {len(first)} first-commit files in after seeding; {pend} new files pending')
