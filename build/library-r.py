#!/usr/bin/env python3
"""Tests only: R classes for the unpacked AARs whose package has none in target/classes.

python3 build/library-r.py TARGET   reads TARGET/aar/*/R.txt, writes one R.java per package (every
resource of one type and name gets one value, 0x7eTTNNNN, so library ids never meet the app's 0x7f ids;
styleable arrays hold the values of their attrs), and compiles them into TARGET/test-classes.
Library resources are not linked: these ids serve as view tags (Compose, lifecycle and savedstate
view-tree owners, poolingcontainer), not for resource lookups."""
import os, re, subprocess, sys

target = sys.argv[1]
values, types, per_pkg = {}, [], {}
for name in sorted(os.listdir(os.path.join(target, 'aar'))):
    d = os.path.join(target, 'aar', name)
    rtxt, manifest = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if not os.path.isfile(rtxt) or not os.path.getsize(rtxt):
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    if os.path.exists(os.path.join(target, 'classes', *pkg.split('.'), 'R.class')):
        continue
    entries = per_pkg.setdefault(pkg, {})
    for line in open(rtxt):
        m = re.match(r'(int\[\]|int) (\w+) (\w+) (\S+)', line)
        if m:
            entries[(m.group(2), m.group(3))] = m.group(1) if m.group(2) != 'styleable' or m.group(1) == 'int[]' else int(m.group(4))
            if m.group(1) == 'int' and m.group(2) != 'styleable' and (m.group(2), m.group(3)) not in values:
                if m.group(2) not in types:
                    types.append(m.group(2))
                count = sum(1 for k in values if k[0] == m.group(2))
                values[(m.group(2), m.group(3))] = 0x7e000000 | (types.index(m.group(2)) + 1) << 16 | count

src = os.path.join(target, 'library-r')
files = []
for pkg, entries in per_pkg.items():
    by_type = {}
    for (typ, name), kind in entries.items():
        by_type.setdefault(typ, []).append((name, kind))
    out = [f'package {pkg};\n\npublic final class R {{']
    for typ, names in sorted(by_type.items()):
        out.append(f'  public static final class {typ} {{')
        for name, kind in sorted(names):
            if kind == 'int[]':
                attrs = sorted((k, n) for n, k in names if isinstance(k, int) and n.startswith(name + '_'))
                items = [values.get(('attr', n[len(name) + 1:]), 0) for _, n in attrs]
                out.append(f'    public static int[] {name} = {{ {", ".join(hex(v) for v in items)} }};')
            elif typ == 'styleable':
                out.append(f'    public static int {name} = {kind};')
            else:
                out.append(f'    public static int {name} = {hex(values[(typ, name)])};')
        out.append('  }')
    out.append('}\n')
    path = os.path.join(src, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(out))
    files.append(path)

os.makedirs(os.path.join(target, 'test-classes'), exist_ok=True)
if files:
    subprocess.run(['javac', '-nowarn', '-d', os.path.join(target, 'test-classes')] + files, check=True)
print(f'library R: {len(files)} packages')
