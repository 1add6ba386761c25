import re,os,json,sys,collections
import time; start=time.strftime('%H:%M:%S')
ERR=re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?/\S*?/target/src/(\S+?\.(?:kt|java))(?::\s*\((\d+), \d+\)|:\[(\d+),\d+\])\s*(.*)$')
out=collections.defaultdict(list)
for l in open('kt.log',errors='replace'):
    m=ERR.match(l.rstrip('\n'))
    if m:
        e=f'{m.group(2) or m.group(3)}: {m.group(4)}'
        if e not in out[m.group(1)]: out[m.group(1)].append(e)
ktnames=set(); ktpkgs=set()
for dp,_,fn in os.walk('target/src'):
    for f in fn:
        if f.endswith('.kt'):
            t=open(os.path.join(dp,f),errors='replace').read()
            ktnames|=set(re.findall(r'^\s*(?:[a-z]+ )*(?:class|interface|object|enum class)\s+`?([\w$]+)',t,re.M))
            m0=re.search(r'^\s*package\s+([\w.]+)',t,re.M)
            if m0: ktpkgs.add(m0.group(1))
            ktnames|=set(re.findall(r'^\s*(?:[a-z]+ )*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)',t,re.M))
lines=open('java.log',errors='replace').read().split('\n')
for i,l in enumerate(lines):
    m=re.match(r'^(?:target/src/)?(\S+\.java):(\d+): error: (.*)$',l)
    if not m: continue
    msg=m.group(3)
    if msg.startswith('method does not override'): continue
    if msg.startswith('cannot find symbol') or ('does not exist' in msg and msg.startswith('package')):
        sym=next((x for x in lines[i+1:i+5] if 'symbol:' in x),'')
        name=sym.split('symbol:')[-1].strip() if sym else msg
        base=re.sub(r'\(.*','',name.split()[-1]) if name else ''
        if 'does not exist' in msg:
            full=msg.split()[1]; base=full.rsplit('.',1)[-1]
            if full in ktpkgs or any(part in ktnames for part in full.split('.')): continue
        if base in ktnames or base=='super': continue
        loc=next((x.split('location:')[-1].strip() for x in lines[i+1:i+6] if 'location:' in x),'')
        msg='cannot find symbol '+name+(f' (in {loc})' if loc else '')
    e=f'{m.group(2)}: {msg}'
    if e not in out[m.group(1)]: out[m.group(1)].append(e)
for l in open('jdollar.txt'):
    f=l.strip().split('target/src/')[-1]
    if f: out[f].append('0: imports a class with $ in its name that no source declares: javac stops on it')
json.dump({'started':start,'errors':out},open('errors.json','w'))

print(start,len(out),'files with errors')
