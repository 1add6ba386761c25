#!/usr/bin/env python3
"""Keeps build/left-out.txt to the first commit's files that don't compile yet.

python3 build/converge.py          compile; add each first-commit file that fails (and the files that
                                   name its classes) to the list, with a reason; repeat until the build passes.
python3 build/converge.py --count   prints how many of the first commit's files are in and out.
python3 build/converge.py --retry  first take back out of the list every file whose reason is only that
                                   a left-out file is needed (or all files, with --all; or also those whose
                                   path or reason matches a regex, with --match REGEX), then converge.
A file that is not of the first commit and fails stops the loop: mend it by hand (or, with --pend,
move it back to src/pending/java and go on)."""
import os, re, subprocess, sys

LIST = 'build/left-out.txt'
SRC = 'src/main/java'
ERR = re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?/\S*?/target/src/(\S+?\.(?:kt|java))(?::\s*\((\d+), \d+\)|:\[(\d+),\d+\])\s*(.*)$')


def load():
    out = {}
    if os.path.exists(LIST):
        for line in open(LIST):
            path, _, why = line.partition('#')
            if path.strip():
                out[path.strip()] = why.strip()
    return out


def save(left):
    with open(LIST, 'w') as f:
        for p in sorted(left):
            f.write(f'{p}  # {left[p]}\n')


def first_commit_files():
    root = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
    names = subprocess.run(['git', 'ls-tree', '-r', '--name-only', root, SRC], capture_output=True, text=True).stdout
    return {n[len(SRC) + 1:] for n in names.split()}


def declared():
    """FQ class name -> file, for the first commit's and the new sources."""
    decl = {}
    for dp, _, fn in os.walk(SRC):
        for f in fn:
            p = os.path.join(dp, f)
            rel = os.path.relpath(p, SRC)
            text = open(p, encoding='utf-8', errors='replace').read()
            m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
            pkg = m.group(1) if m else ''
            names = set(re.findall(r'^(?:[a-z]+ )*(?:class|interface|object|typealias|enum class)\s+`?([\w$]+)', text, re.M))
            names.add(f.split('.')[0])
            for n in names:
                decl.setdefault((pkg, n), rel)
    return decl


def propagate(left, newly, decl, texts):
    """Files that name a class of a newly left-out file go out too."""
    by_file = {}
    for (pkg, n), rel in decl.items():
        by_file.setdefault(rel, []).append((pkg, n))
    todo = list(newly)
    while todo:
        rel = todo.pop()
        for pkg, n in by_file.get(rel, []):
            fq = f'{pkg}.{n}' if pkg else n
            word = re.compile(r'(?<![\w.$])' + re.escape(n) + r'\b')  # not X.Name: a nested class of X
            for other, (opkg, text) in texts.items():
                if other in left or other == rel:
                    continue
                if (opkg == pkg and word.search(text)) or re.search(r'\b' + re.escape(fq) + r'\b', text):
                    left[other] = f'needs {fq} (left out)'
                    todo.append(other)


def compile_once():
    r = subprocess.run(['mvn', '-B', '-o', '-q', 'compile'], capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


def reason(msgs):
    unresolved = []
    for m in msgs:
        u = re.match(r'Unresolved reference: (\S+)', m) or re.match(r'cannot find symbol', m)
        if u and u.groups() and u.group(1) not in unresolved:
            unresolved.append(u.group(1))
    if unresolved:
        return 'unresolved: ' + ', '.join(unresolved[:6]) + (' ...' if len(unresolved) > 6 else '')
    return re.sub(r'\s+', ' ', msgs[0])[:160]


def main():
    first = first_commit_files()
    left = load()
    if '--count' in sys.argv:
        print(f'{len(first) - len(left)} of {len(first)} first-commit files in the build, {len(left)} left out')
        return 0
    if '--retry' in sys.argv:
        for p in list(left):
            pattern = sys.argv[sys.argv.index('--match') + 1] if '--match' in sys.argv else None
            if '--all' in sys.argv or left[p].startswith('needs ') or (pattern and re.search(pattern, p + ' ' + left[p])):
                del left[p]
        save(left)
    decl = declared()
    texts = {}
    for rel in first:
        text = open(os.path.join(SRC, rel), encoding='utf-8', errors='replace').read()
        m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
        # a name in a comment is no use of the class
        code = re.sub(r'/\*.*?\*/|//[^\n]*', ' ', text, flags=re.S)
        texts[rel] = (m.group(1) if m else '', code)
    log = sys.argv[sys.argv.index('--from') + 1] if '--from' in sys.argv else None
    while True:
        code, out = (1, open(log).read()) if log else compile_once()
        log = None
        if code == 0:
            print(f'build passes; {len(first) - len(left)} of {len(first)} first-commit files in, {len(left)} left out')
            return 0
        errs = {}
        lines = out.split('\n')
        for i, line in enumerate(lines):
            m = ERR.match(line)
            if m:
                msg = m.group(4)
                if msg.startswith('cannot find symbol'):
                    sym = next((l for l in lines[i + 1:i + 3] if 'symbol:' in l), '')
                    msg = 'cannot find symbol ' + sym.split('symbol:')[-1].strip() if sym else msg
                errs.setdefault(m.group(1), []).append(msg)
        if not errs:
            print(out[-3000:])
            print('build fails with no file errors: see above')
            return 1
        foreign = [f for f in errs if f not in first]
        if foreign and '--pend' in sys.argv and all(os.path.exists(os.path.join(SRC, f)) for f in foreign):
            for f in foreign:
                dest = os.path.join('src/pending/java', f)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.replace(os.path.join(SRC, f), dest)
                print('pending again:', f, errs[f][:2], flush=True)
            decl = declared()
            errs = {f: v for f, v in errs.items() if f in first}
            foreign = []
            if not errs:
                continue
        if foreign:
            for f in foreign:
                print(f, errs[f][:5])
            print('files that are not of the first commit fail: mend them')
            return 1
        newly = set(errs)
        for f in newly:
            msgs = [re.sub(r'cannot find symbol (class|variable|method) ', r'Unresolved reference: ', m) for m in errs[f]]
            left[f] = reason(msgs)
        propagate(left, newly, decl, texts)
        save(left)
        print(f'{len(newly)} files fail; {len(left)} left out', flush=True)


if __name__ == '__main__':
    sys.exit(main())
