#!/usr/bin/env python3
"""jdollar.py ALL OUT_BAD OUT_GOOD SRCDIR...: javac attributes no body at all when a Java file imports a class with $
in its name that is not a top-level class of the sources (a compiled Kotlin lambda/anonymous class, or missing);
list those files apart so the rest are checked."""
import re,sys,os
alls=[l.strip() for l in open(sys.argv[1]) if l.strip()]
top=set()
for d in sys.argv[4:]:
    for dp,_,fn in os.walk(d):
        for f in fn:
            if '$' in f and (f.endswith('.java') or f.endswith('.kt')): top.add(f.rsplit('.',1)[0])
            if f.endswith('.kt'):
                t=open(os.path.join(dp,f),errors='replace').read()
                if '`' in t: top|=set(re.findall(r'(?:class|interface|object|typealias)\s+`([\w$]+)`',t))
bad=[]
for f in alls:
    t=open(f,errors='replace').read()
    if any(imp.rsplit('.',1)[-1] not in top for imp in re.findall(r'^import ([A-Za-z0-9_.]+\$[A-Za-z0-9_$]*);',t,re.M)): bad.append(f)
open(sys.argv[2],'w').write(''.join(x+'\n' for x in bad))
b=set(bad); open(sys.argv[3],'w').write(''.join(x+'\n' for x in alls if x not in b))
