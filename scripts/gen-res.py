#!/usr/bin/env python3
"""Writes the resources that the code uses and res/ lacks, derived from the code itself; run by hand from the
project root after `mvn generate-sources` (the AARs must be unpacked into build.dir/aars):
    python3 scripts/gen-res.py [build.dir]
- layouts: one file per R.layout name, with the views the code looks up or binds on it (id and the type that the
  cast, the declared field or local, the binding or the helper call gives; own views by their full class name). A
  lookup goes to the layout that its receiver was inflated from, else to the layout of the inner class or adapter
  around it, else to the class's content (setContentView, a returned layout id, onCreateView, a layout handed to
  the class's constructor), else to the layouts of the subclasses that run it; where none fits, to each layout the
  class inflates. Views looked up on another view are nested in it; views a view class looks up on itself, a helper
  looks up on a view it is handed, or a class takes by position (getChildAt) go inside that view wherever it is used.
  Root: the type the code casts the inflated root to (a <merge> when only inflated into `this`), else a vertical
  LinearLayout. Buttons, and labels whose text the code never sets, get words from their id;
- values: strings (the code's language; the table TEXTS below), colours, dimens, styles, arrays, attrs and
  styleables (also those read by index), ids used only in code (res/values/gen_*.xml);
- drawables and mipmaps: a small solid PNG each (states of a control in different colours), frame animations as
  <animation-list>, drawables only layouts show as shapes; anims: a plain alpha, translate, scale or rotate.
It never overwrites a file and skips every name that res/ or an AAR already defines; at the end it lists the layouts
in res/ that lack children a view class in them looks up (hand-written ones: fix them by hand)."""
import os, re, sys, zlib, struct, hashlib, collections

build = sys.argv[1] if len(sys.argv) > 1 else 'target'
RES = 'src/main/res'
roots = ['src/main/java', 'stubs']

# ---------- names that exist: res/ and the res of every AAR that aapt links ----------
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'string-array': 'array',
              'integer-array': 'array', 'array': 'array', 'attr': 'attr', 'declare-styleable': 'styleable',
              'bool': 'bool', 'integer': 'integer', 'plurals': 'plurals', 'fraction': 'fraction', 'drawable': 'drawable'}
have = collections.defaultdict(set)
own_attrs = set()

def scan_res(res, own):
    for d in sorted(os.listdir(res)):
        p = os.path.join(res, d)
        if not os.path.isdir(p):
            continue
        kind = d.split('-')[0]
        for f in os.listdir(p):
            fp = os.path.join(p, f)
            if kind == 'values':
                t = open(fp, encoding='utf-8', errors='replace').read()
                t = re.sub(r'<!--.*?-->', '', t, flags=re.S)
                for tag, name in re.findall(r'<([\w-]+)\s+name="([^"]+)"', t):
                    if tag in VALUE_TAGS and not name.startswith('android:'):
                        have[VALUE_TAGS[tag]].add(name.replace('.', '_'))
                        if tag == 'attr' and own:
                            own_attrs.add(name)
                for a in re.findall(r'<item\s+([^>]*)>', t):
                    ty, nm = re.search(r'type="(\w+)"', a), re.search(r'name="([^"]+)"', a)
                    if ty and nm:
                        have[ty.group(1)].add(nm.group(1))
            else:
                have[kind].add(f.split('.')[0])
                if f.endswith('.xml'):
                    have['id'] |= set(re.findall(r'@\+id/(\w+)', open(fp, encoding='utf-8', errors='replace').read()))

scan_res(RES, True)
aars = os.path.join(build, 'aars')
for a in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    if not a.startswith('androidx.') and os.path.isdir(os.path.join(aars, a, 'res')):
        scan_res(os.path.join(aars, a, 'res'), False)

# ---------- the code ----------
files = {}
for r in roots:
    for d, _, fs in os.walk(r):
        for f in fs:
            if f.endswith('.java'):
                p = os.path.join(d, f)
                files[p] = open(p, encoding='utf-8', errors='replace').read()

def strip_comments(s):
    return re.sub(r'//[^\n]*|/\*.*?\*/', '', s, flags=re.S)

src = {p: strip_comments(s) for p, s in files.items()}
used = collections.defaultdict(set)
for s in src.values():
    for m in re.finditer(r'(?<![\w.])((?:[a-z]\w*\.)*)R2?\.(\w+)\.(\w+)', s):
        if m.group(1) != 'android.':
            used[m.group(2)].add(m.group(3))

# names that res/ files themselves refer to (hand-written layouts, styles): @drawable/x, @string/x, ...
from_res = collections.defaultdict(set)
for d, _, fs in os.walk(RES):
    for f in fs:
        if f.endswith('.xml'):
            for t, n in re.findall(r'"@(?!android:)(?:\+)?(drawable|color|string|dimen|style|anim|layout|mipmap|array)/([\w.]+)"',
                                   open(os.path.join(d, f), encoding='utf-8', errors='replace').read()):
                from_res[t].add(n.replace('.', '_'))
for t, ns in from_res.items():
    used[t] |= ns

# ---------- view types ----------
WIDGETS = {'View', 'ViewGroup', 'SurfaceView', 'TextureView', 'ViewStub'}
try:
    import zipfile
    aa = [l for l in open(os.path.join(build, 'grow-cp.txt')).read().split(':') if 'android-all' in l]
    with zipfile.ZipFile(aa[0]) as z:
        for n in z.namelist():
            m = re.match(r'android/(widget|view|webkit)/(\w+)\.class$', n)
            if m:
                WIDGETS.add(m.group(2))
except Exception:
    WIDGETS |= {'TextView', 'ImageView', 'Button', 'EditText', 'ListView', 'GridView', 'LinearLayout', 'RelativeLayout',
                'FrameLayout', 'ScrollView', 'HorizontalScrollView', 'CheckBox', 'RadioButton', 'RadioGroup', 'ProgressBar',
                'SeekBar', 'ImageButton', 'WebView', 'ExpandableListView', 'Spinner', 'RatingBar', 'ViewFlipper',
                'ViewAnimator', 'Gallery', 'TableLayout', 'AbsoluteLayout', 'ToggleButton', 'Switch', 'VideoView',
                'CheckedTextView', 'ImageSwitcher', 'TextSwitcher', 'ViewSwitcher', 'GridLayout', 'Chronometer', 'SearchView'}
ABSTRACT = {'ViewGroup': 'FrameLayout', 'AdapterView': 'ListView', 'AbsListView': 'ListView', 'CompoundButton': 'CheckBox',
            'AbsSeekBar': 'SeekBar', 'AbsSpinner': 'Spinner', 'ViewAnimator': 'ViewFlipper', 'Checkable': 'CheckBox'}
known_classes, pkg_of = {}, {}
for p, s in src.items():
    m = re.search(r'^\s*package\s+([\w.]+);', s, re.M)
    pkg_of[p] = m.group(1) if m else ''
    known_classes[pkg_of[p] + '.' + os.path.basename(p)[:-5]] = p

def fqn(simple, path):
    """The layout tag for a type named in the file at path, or None when it is no view."""
    if not simple:
        return None
    simple = re.sub(r'<.*', '', simple).strip()
    if simple in ABSTRACT:
        return ABSTRACT[simple]
    s = src[path]
    if '.' in simple and not simple[0].isupper():
        return simple
    outer = simple.split('.')[0]
    m = re.search(r'^\s*import\s+([\w.]+\.' + re.escape(outer) + r')\s*;', s, re.M)
    if m:
        name = m.group(1) + simple[len(outer):]
        if re.match(r'android\.(widget|view|webkit)\.\w+$', name):
            return name.rsplit('.', 1)[1]
        return name
    if simple in WIDGETS:
        return simple
    if pkg_of[path] + '.' + outer in known_classes:
        return pkg_of[path] + '.' + simple
    # a class nested in this file
    if re.search(r'class\s+' + re.escape(outer) + r'\b', s):
        base = pkg_of[path] + '.' + os.path.basename(path)[:-5]
        return base + '.' + simple
    return None

def is_view_class(tag, depth=0):
    if tag in WIDGETS:
        return True
    if tag.startswith('android.support.'):
        return '.widget.' in tag or tag.endswith(('View', 'Layout', 'ViewPager', 'Toolbar', 'Button', 'Bar'))
    if tag.startswith(('android.widget.', 'android.view.', 'android.webkit.')):
        return True
    if tag.startswith(('android.', 'java.')):
        return False
    parts = tag.split('.')
    for i in range(len(parts), 0, -1):
        p = known_classes.get('.'.join(parts[:i]))
        if p:
            m = re.search(r'class\s+' + re.escape(parts[-1]) + r'\b[^{]*?\bextends\s+([\w.]+)', src[p])
            if not m or depth > 8:
                return False
            sup = fqn(m.group(1), p)
            return bool(sup) and (sup.rsplit('.', 1)[-1] in WIDGETS or is_view_class(sup, depth + 1))
    return '.' in tag  # a library view

GROUPS = {'LinearLayout', 'RelativeLayout', 'FrameLayout', 'ScrollView', 'HorizontalScrollView', 'RadioGroup', 'TableLayout',
          'GridLayout', 'ViewFlipper', 'ViewGroup', 'TableRow', 'AbsoluteLayout'}

def base_widget(tag, depth=0):
    """The framework or library class an own view class comes from (its tag when it is none of ours)."""
    parts = tag.split('.')
    for i in range(len(parts), 0, -1):
        p = known_classes.get('.'.join(parts[:i]))
        if p and depth < 8:
            m = re.search(r'class\s+' + re.escape(parts[-1]) + r'\b[^{]*?\bextends\s+([\w.]+)', src[p])
            sup = fqn(m.group(1), p) if m else None
            return base_widget(sup, depth + 1) if sup else tag
    return tag

def chain(tag, depth=0):
    """Simple names of a view class and the classes it extends."""
    out = [tag.rsplit('.', 1)[-1]]
    p = known_classes.get(tag)
    if p and depth < 8:
        m = re.search(r'class\s+' + re.escape(out[0]) + r'\b[^{]*?\bextends\s+([\w.]+)', src[p])
        sup = fqn(m.group(1), p) if m else None
        if sup:
            out += chain(sup, depth + 1)
    return out

def can_hold(tag):
    t = base_widget(tag).rsplit('.', 1)[-1]
    return t in GROUPS or t.endswith(('Layout', 'Group')) or t in ('CardView', 'NestedScrollView', 'DrawerLayout', 'Toolbar')

# ---------- which layout each id belongs to ----------
def members(s):
    """Spans of the members of the top-level class (depth 2 blocks)."""
    spans, depth, start = [], 0, 0
    for i, ch in enumerate(s):
        if ch == '{':
            depth += 1
            if depth == 2:
                start = i
        elif ch == '}':
            if depth == 2:
                spans.append((start, i))
            depth -= 1
    return spans

layout_views = collections.defaultdict(collections.OrderedDict)   # layout -> id -> tag
handed = collections.defaultdict(list)                            # (file, receiver) -> views looked up on it
more_parents = collections.defaultdict(lambda: collections.defaultdict(list))  # layout -> parent -> ids it holds too
parent_of = collections.defaultdict(dict)                         # layout -> id -> parent id
text_set = collections.defaultdict(set)                           # layout -> ids whose text the code sets
root_tag = {}
ids_in_code = set()
CAST = r'(?:\(\s*([\w.]+(?:<[^()]*>)?)\s*\)\s*)?'
LOOKUP = r'(?:findViewById|getView|findView|a)'

def field_types(s):
    """variable name -> [(offset, declared type)], for the fields and locals of a file."""
    out = collections.defaultdict(list)
    for m in re.finditer(r'\b([A-Z][\w.]*)(?:<[^;()=]*?>)?\s+(\w+)\s*[;=,)]', s):
        out[m.group(2)].append((m.start(), m.group(1)))
    return out

def type_at(types, var, off):
    ds = types.get(var)
    if not ds:
        return None
    before = [t for o, t in ds if o <= off]
    return before[-1] if before else ds[0][1]

def view_refs(s, path):
    """(offset, id, tag or None, parent id or None, receiver or None, variable or None) of each lookup or binding."""
    out, var_ids = [], collections.defaultdict(list)
    types = field_types(s)
    for m in re.finditer(r'(\w+)\s*=\s*' + CAST + r'(?:[\w.]+\.)?' + LOOKUP + r'\(\s*R2?\.id\.(\w+)\s*\)', s):
        var_ids[m.group(1)].append((m.start(), m.group(3)))

    def var_id(v, off):
        before = [i for o, i in var_ids.get(v, []) if o < off]
        return before[-1] if before else None
    for m in re.finditer(r'(?:(\w+)\s*=\s*)?' + CAST + r'(?:\b(\w+)\s*\.\s*)?\b(' + LOOKUP[3:-1] + r')\(\s*R2?\.id\.(\w+)\s*\)', s):
        var, cast, recv, meth, vid = m.groups()
        if meth in ('a', 'findView', 'getView') and not recv:
            continue
        if recv in ('this',):
            recv = None
        tag = fqn(cast, path) if cast else None
        if not tag and var:
            tag = fqn(type_at(types, var, m.start()), path)
        parent = var_id(recv, m.start()) if recv else None
        out.append((m.start(), vid, tag, parent, recv, var))
    for m in re.finditer(r'@BindView\(\s*R2?\.id\.(\w+)\s*\)\s*(?:@\w+\s*)*(?:(?:public|protected|private|static|final)\s+)*([\w.<>]+)\s+(\w+)', s):
        out.append((m.start(), m.group(1), fqn(m.group(2), path), None, None, m.group(3)))
    for m in re.finditer(r'@BindViews\(\s*\{([^}]*)\}\s*\)\s*(?:@\w+\s*)*(?:(?:public|protected|private|static|final)\s+)*(?:List<([\w.]+)>|([\w.]+)\[\])\s+(\w+)', s):
        for i in re.findall(r'R2?\.id\.(\w+)', m.group(1)):
            out.append((m.start(), i, fqn(m.group(2) or m.group(3), path), None, None, m.group(4)))
    for m in re.finditer(r'int\s*\[\s*\]\s+(\w+)\s*=\s*(?:new\s+int\s*\[\s*\]\s*)?\{([^}]*)\}', s):
        use = re.search(r'(?:' + CAST + r')(?:\b(\w+)\s*\.\s*)?\b(?:findViewById|getView|findView)\(\s*' + m.group(1) + r'\s*\[', s)
        if use:
            for i in re.findall(r'R2?\.id\.(\w+)', m.group(2)):
                out.append((use.start(), i, fqn(use.group(1), path) if use.group(1) else None, None,
                            None if use.group(2) == 'this' else use.group(2), None))
    for m in re.finditer(r'@OnClick\(\s*\{?([^)]*)\}?\s*\)', s):
        for i in re.findall(r'R2?\.id\.(\w+)', m.group(1)):
            out.append((m.start(), i, None, None, None, None))
    for m in re.finditer(r'(?:target\.(\w+)\s*=\s*)?Utils\.(?:findRequiredViewAsType|findOptionalViewAsType|castView)\(\s*\w+\s*,\s*R2?\.id\.(\w+)\s*,\s*"[^"]*"\s*,\s*([\w.]+)\.class', s):
        out.append((m.start(), m.group(2), fqn(m.group(3), path), None, None, m.group(1)))
    for m in re.finditer(r'(?:target\.(\w+)\s*=\s*)?Utils\.findRequiredView\(\s*\w+\s*,\s*R2?\.id\.(\w+)', s):
        out.append((m.start(), m.group(2), None, None, None, m.group(1)))
    # BaseViewHolder-style helpers: helper.setText(R.id.x, ...)
    for m in re.finditer(r'(\w+)\.(setText|setImageResource|setImageBitmap|setImageDrawable|setTextColor|setChecked|setRating|setProgress|setMax|setImageUrl)\(\s*R2?\.id\.(\w+)', s):
        t = {'setText': 'TextView', 'setTextColor': 'TextView', 'setChecked': 'CheckBox', 'setRating': 'RatingBar',
             'setProgress': 'ProgressBar', 'setMax': 'ProgressBar'}.get(m.group(2), 'ImageView')
        out.append((m.start(), m.group(3), t, None, m.group(1), '#set'))
    for m in re.finditer(r'(\w+)\.a\(\s*R2?\.id\.(\w+)\s*,\s*[^,;]+,\s*[^;]*ImageLoader', s):
        out.append((m.start(), m.group(2), 'ImageView', None, m.group(1), None))
    for m in re.finditer(r'(\w+)\.(setVisible|setGone|addOnClickListener|addOnLongClickListener|setOnClickListener|setBackgroundRes|setBackgroundColor|setAlpha)\(\s*R2?\.id\.(\w+)', s):
        out.append((m.start(), m.group(3), None, None, m.group(1), None))
    # fragment containers
    for m in re.finditer(r'\b(add|replace|addFragment|loadRootFragment|loadMultipleRootFragment)\(\s*R2?\.id\.(\w+)\s*,', s):
        out.append((m.start(), m.group(2), 'FrameLayout', None, None, None))
    # radioGroup.check(R.id.x): a RadioButton in that group
    for m in re.finditer(r'(\w+)\.check\(\s*R2?\.id\.(\w+)\s*\)', s):
        out.append((m.start(), m.group(2), 'RadioButton', var_id(m.group(1), m.start()), None, None))
    return out

def binding_target(path):
    b = os.path.basename(path)
    if b.endswith('_ViewBinding.java'):
        return os.path.join(os.path.dirname(path), b[:-len('_ViewBinding.java')] + '.java')
    return None

LAYOUT = r'R2?\.layout\.(\w+)'
layouts_of = {p: [(m.start(), m.group(1)) for m in re.finditer(r'(?<![\w.])(?:(?:[a-z]\w*\.)+)?' + LAYOUT, s)
                  if not s[max(0, m.start() - 8):m.start()].endswith('android.')] for p, s in src.items()}

def content_layouts(p):
    """The layouts a class shows as its own content: setContentView, a layout method's return, onCreateView's inflate."""
    s = src[p]
    out = re.findall(r'(?:(?<![\w.])|(?<=this\.)|(?<=super\.))setContentView\(\s*' + LAYOUT, s) + \
        re.findall(r'return\s+[^;]*?' + LAYOUT, s) + passed_in.get(p, []) + \
        re.findall(r'(?:setContentLayout|super|this)\(\s*' + LAYOUT, s) + \
        re.findall(r'inflate\(\s*(?:[^,;()]+,\s*)?' + LAYOUT + r'\s*,\s*this\s*[,)]', s)
    m = re.search(r'\bView\s+onCreateView\s*\([^)]*\)\s*\{', s)
    if m:
        body = s[m.end():m.end() + 1500]
        out += re.findall(r'inflate\(\s*(?:[^,;()]+,\s*)?' + LAYOUT, body)[:1]
    for rm in re.finditer(r'return\s+[^;]*?' + LAYOUT + r'[^;]*;', s):
        out += re.findall(LAYOUT, rm.group(0))
    return sorted(set(out))

def layout_vars(p):
    """variable -> [(offset, layout)] of the variables assigned an inflated layout (or a dialog's content)."""
    out = collections.defaultdict(list)
    for m in re.finditer(r'(\w+)\s*=\s*[^;=]*?\binflate\([^;]*?' + LAYOUT, src[p]):
        out[m.group(1)].append((m.start(), m.group(2)))
    for m in re.finditer(r'(\w+)\.setContentView\(\s*' + LAYOUT, src[p]):
        if m.group(1) not in ('this', 'super'):
            out[m.group(1)].append((m.start(), m.group(2)))
    return out

def class_file(simple, path):
    """The file of an own class named in the file at path."""
    m = re.search(r'^\s*import\s+([\w.]+\.' + re.escape(simple) + r')\s*;', src[path], re.M)
    name = m.group(1) if m else (simple if '.' in simple else pkg_of[path] + '.' + simple)
    return known_classes.get(name)

# item layouts handed to an own adapter or view class: new XAdapter(context, R.layout.item, ...)
passed_in = collections.defaultdict(list)
for p, s in src.items():
    for m in re.finditer(r'\bnew\s+([\w.]+)(?:<[^;()]*?>)?\s*\(([^;]*?)' + LAYOUT, s):
        if '(' not in m.group(2) or m.group(2).count('(') == m.group(2).count(')'):
            q = class_file(m.group(1), p)
            if q and q != p:
                passed_in[q].append(m.group(3))

def split_args(t):
    out, depth, cur = [], 0, ''
    for ch in t:
        if ch in '([{':
            depth += 1
        elif ch in ')]}':
            if depth == 0:
                break
            depth -= 1
        if ch == ',' and depth == 0:
            out.append(cur.strip())
            cur = ''
        else:
            cur += ch
    return out + [cur.strip()]

def is_field(s, spans, name):
    for m in re.finditer(r'\b[A-Z][\w.]*(?:<[^;()=]*?>)?\s+' + re.escape(name) + r'\s*[;=,]', s):
        if not any(a <= m.start() <= b for a, b in spans):
            return True
    return False

def param_layouts(s, off, name, lvars):
    """Layouts handed to a method's parameter by the calls in the same file: adjust(headerView) -> adjust(View v)."""
    m = None
    for h in re.finditer(r'\b(\w+)\s*\(([^()]*)\)\s*(?:throws[\w\s,.]+)?\{', s[:off]):
        if h.group(1) not in ('if', 'for', 'while', 'switch', 'catch', 'synchronized') and block_end(s, h.end() - 1) >= off:
            m = h
    if not m:
        return []
    names = [a.split()[-1] for a in split_args(m.group(2)) if a.split()]
    if name not in names:
        return []
    k, out = names.index(name), set()
    for c in re.finditer(r'(?<![\w.])' + m.group(1) + r'\s*\(', s):
        args = split_args(s[c.end():])
        if len(args) == len(names) and args[k] in lvars:
            out |= set(l for o, l in lvars[args[k]])
    return sorted(out)

simple_name = {p: os.path.basename(p)[:-5] for p in src}
subclasses = collections.defaultdict(list)
for p, s in src.items():
    m = re.search(r'class\s+' + re.escape(simple_name[p]) + r'\b[^{]*?\bextends\s+([\w.]+)', s)
    if m:
        subclasses[m.group(1).rsplit('.', 1)[-1]].append(p)

def sub_content(p, seen=(), method=None):
    """Content layouts of the subclasses (those that call method, when one is given)."""
    out = []
    for q in subclasses.get(simple_name[p], []):
        if q not in seen:
            if method and not re.search(r'\b' + method + r'\s*\(', src[q]):
                out += sub_content(q, seen + (q,), method)
            else:
                out += content_layouts(q) or sub_content(q, seen + (q,))
    return sorted(set(out))

def method_at(s, span):
    """The name of the method whose body is the span, if the base class never calls it itself."""
    m = re.search(r'(\w+)\s*\([^()]*\)\s*(?:throws[\w\s,.]+)?$', s[max(0, span[0] - 300):span[0]])
    if not m or m.group(1) in ('if', 'for', 'while', 'switch', 'catch', 'synchronized'):
        return None
    name = m.group(1)
    outside = s[:span[0]] + s[span[1]:]
    if re.search(r'@Override\s*(?:public|protected)?[\w\s<>]*\b' + name + r'\s*\(', s) or re.search(r'\b' + name + r'\s*\([^)]*\)\s*;', outside):
        return None
    return name

def implementer(tag):
    """A view class that implements an own or stand-in interface (the type a cast names may be one)."""
    p = known_classes.get(tag)
    if not p or not re.search(r'\binterface\s+' + re.escape(tag.rsplit('.', 1)[-1]) + r'\b', src[p]):
        return tag
    n = tag.rsplit('.', 1)[-1]
    for q, t in sorted(src.items()):
        if re.search(r'\bclass\s+' + re.escape(simple_name[q]) + r'\b[^{]*\bimplements\s+[^{]*\b' + re.escape(n) + r'\b', t):
            c = pkg_of[q] + '.' + simple_name[q]
            if is_view_class(c):
                return c
    return tag

def add_view(layout, vid, tag, parent):
    views = layout_views[layout]
    tag = implementer(tag) if tag else tag
    old = views.get(vid)
    if tag and tag != 'View' and is_view_class(tag):
        if old in (None, 'View', 'LinearLayout') or (old == 'FrameLayout' and can_hold(tag)):
            views[vid] = tag
    elif vid not in views:
        views[vid] = 'View'
    if parent and parent != vid:
        parent_of[layout].setdefault(vid, parent)
        if parent_of[layout][vid] != parent:
            more_parents[layout][parent].append(vid)
        if parent not in views:
            views[parent] = 'LinearLayout'

def block_end(s, i):
    """Index of the brace that closes the block opened at s[i]."""
    depth = 0
    for j in range(i, len(s)):
        if s[j] == '{':
            depth += 1
        elif s[j] == '}':
            depth -= 1
            if depth == 0:
                return j
    return len(s)

def inner_bodies(s, name):
    """Spans of the nested and anonymous classes of a file (not its top-level class)."""
    top = re.search(r'\b(?:class|interface|enum)\s+' + re.escape(name) + r'\b[^{]*\{', s)
    out = []
    for m in re.finditer(r'\b(?:class\s+\w+[^{;]*|new\s+[\w.]+(?:<[^;{}]*?>)?\s*\([^;{}]*\)\s*)\{', s):
        if not top or m.end() != top.end():
            out.append((m.start() if m.group(0).startswith('new') else m.end() - 1, block_end(s, m.end() - 1)))
    return out

for p, s in src.items():
    refs = view_refs(s, p)
    if not refs:
        continue
    owner = binding_target(p) if binding_target(p) in src else p
    lays = layouts_of.get(owner, [])
    content = content_layouts(owner) or (sub_content(owner) if not lays else [])
    lvars = layout_vars(p)
    spans = members(s)
    bodies = [(a, b, [l for o, l in lays if a <= o <= b]) for a, b in inner_bodies(s, simple_name[p])] if owner == p else []
    text_of = src[owner] + (s if owner != p else '')
    owner_cls = pkg_of[owner] + '.' + simple_name[owner]
    view_owner = is_view_class(owner_cls)
    for off, vid, tag, parent, recv, var in refs:
        ids_in_code.add(vid)
        span = next(((a, b) for a, b in spans if a <= off <= b), None)
        near = [l for o, l in lays if owner == p and span and span[0] <= o <= span[1] and o <= off]
        inner = [ls for a, b, ls in bodies if a <= off <= b and ls]
        local = sorted(set(l for o, l in lvars.get(recv, []) if span and span[0] <= o <= span[1])) if recv else []
        handed_in = param_layouts(s, off, recv, lvars) if recv and not local else []
        if local:
            cand = local
        elif handed_in:
            cand = handed_in
        elif recv and recv in lvars and is_field(s, spans, recv):
            cand = sorted(set(l for o, l in lvars[recv]))
        elif inner:
            ls = inner[-1]
            cand = [l for l in near[-1:] if l in ls] or sorted(set(ls))
        elif not recv and view_owner and not content:
            # a view class that looks up its own children (onFinishInflate): they go inside it wherever it is used
            cand = [owner_cls]
        elif content:
            cand = content
        elif not recv and subclasses.get(simple_name[owner]) and (not near or view_owner is False) and \
                sub_content(owner, method=method_at(s, span) if span and owner == p else None):
            # a base class's own lookups: on the layouts of the subclasses that run them
            cand = sub_content(owner, method=method_at(s, span) if span and owner == p else None)
        elif near:
            cand = near[-1:]
        else:
            cand = sorted(set(l for _, l in lays))
        has_text = var == '#set' or (var and re.search(r'\b' + re.escape(var) + r'\s*\.\s*set(Text|Hint)\(', text_of)) or \
            re.search(r'R2?\.id\.' + vid + r'\s*\)\s*\)?\s*\.\s*set(Text|Hint)\(|set(Text|Hint)\(\s*R2?\.id\.' + vid + r'\b', text_of)
        if not cand and recv and not lays:
            # a helper that looks views up on a view handed to it: placed under that view, see below
            handed[(p, recv)].append((vid, tag, parent, has_text))
        for l in cand:
            add_view(l, vid, tag, parent)
            if has_text:
                text_set[l].add(vid)

def found_ids(s):
    return {m.group(1): m.groups()[-1] for m in re.finditer(r'(\w+)\s*=\s*' + CAST + r'(?:[\w.()]+\.)?findViewById\(\s*R2?\.id\.(\w+)\s*\)', s)}

def family(p, seen=()):
    out = [p]
    for q in subclasses.get(simple_name[p], []):
        if q not in seen:
            out += family(q, seen + (q,))
    return out

# views a helper class looks up on a view its constructor is handed: new Helper(this, findViewById(R.id.box), ...)
for (p, recv), refs in handed.items():
    # the constructor parameter the receiver comes from (a field set from it, in this class's constructors)
    pnames = {recv}
    for c in re.finditer(r'\b' + re.escape(simple_name[p]) + r'\s*\(([^)]*)\)\s*\{', src[p]):
        fm = re.search(r'(?:this\.)?\b' + recv + r'\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?(\w+)\s*;', src[p][c.end():block_end(src[p], c.end() - 1)])
        if fm:
            pnames.add(fm.group(1))
    for q in family(p):
        for c in re.finditer(r'\b' + re.escape(simple_name[q]) + r'\s*\(([^)]*)\)\s*\{', src[q]):
            names = [a.split()[-1] for a in split_args(c.group(1)) if a.split()]
            arg = next((names.index(n) for n in pnames if n in names), None)
            if arg is None:
                continue
            for caller, cs in src.items():
                ids = None
                for call in re.finditer(r'\bnew\s+' + re.escape(simple_name[q]) + r'\s*\(', cs):
                    args = split_args(cs[call.end():])
                    if len(args) != len(names):
                        continue
                    a = args[arg]
                    if a == 'this' or a.endswith('.this'):
                        # the caller itself (an activity): the views are on its own content
                        for l in content_layouts(caller) or sub_content(caller):
                            for vid, tag, parent, has_text in refs:
                                add_view(l, vid, tag, parent)
                                if has_text:
                                    text_set[l].add(vid)
                        continue
                    m = re.search(r'findViewById\(\s*R2?\.id\.(\w+)\s*\)\s*$', a)
                    if ids is None:
                        ids = found_ids(cs)
                    box = m.group(1) if m else ids.get(re.sub(r'^\(\s*[\w.]+\s*\)\s*', '', a))
                    if not box:
                        continue
                    for l, views in list(layout_views.items()):
                        if box in views and l in used['layout']:
                            for vid, tag, parent, has_text in refs:
                                add_view(l, vid, tag, parent or box)
                                if has_text:
                                    text_set[l].add(vid)

def intrinsic(tag, depth=0):
    """The children a view class (or a class it extends) looks up on itself."""
    out = collections.OrderedDict(layout_views.get(tag, {}))
    parts = tag.split('.')
    p = known_classes.get(tag)
    if p and depth < 8:
        m = re.search(r'class\s+' + re.escape(parts[-1]) + r'\b[^{]*?\bextends\s+([\w.]+)', src[p])
        sup = fqn(m.group(1), p) if m else None
        if sup:
            for k, v in intrinsic(sup, depth + 1).items():
                out.setdefault(k, v)
    return out

def positional(tag, depth=0):
    """Types of the children a view class takes by position (getChildAt(n) on itself), in order."""
    p = known_classes.get(tag)
    if not p or depth > 8:
        return []
    need = {}
    for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*(?:this\.)?(?<![\w.])getChildAt\(\s*(\d+)\s*\)', src[p]):
        need.setdefault(int(m.group(2)), fqn(m.group(1), p) or 'FrameLayout')
    m = re.search(r'class\s+' + re.escape(tag.rsplit('.', 1)[-1]) + r'\b[^{]*?\bextends\s+([\w.]+)', src[p])
    sup = positional(fqn(m.group(1), p), depth + 1) if m and fqn(m.group(1), p) else []
    out = [need.get(i, sup[i] if i < len(sup) else 'FrameLayout') for i in range(max(list(need) + [len(sup) - 1]) + 1)]
    return out

SINGLE_CHILD = ('ScrollView', 'HorizontalScrollView', 'NestedScrollView', 'GestureFrameLayout')

def fit_children(tag, inner, indent):
    """Children a view class takes by position, and one wrapper where the class holds a single child."""
    for t in positional(tag)[len(inner):]:
        t = 'FrameLayout' if t in ('ViewGroup', 'View') else t
        inner = inner + [f'{indent}<{t}\n{indent}    android:layout_width="match_parent"\n{indent}    android:layout_height="wrap_content" />\n']
    if base_widget(tag).rsplit('.', 1)[-1] in SINGLE_CHILD and len(inner) > 1:
        body = ''.join(''.join('    ' + l if l.strip() else l for l in c.splitlines(True)) for c in inner)
        inner = [f'{indent}<LinearLayout\n{indent}    android:layout_width="match_parent"\n{indent}    android:layout_height="wrap_content"\n'
                 f'{indent}    android:orientation="vertical">\n{body}{indent}</LinearLayout>\n']
    return inner

# a layout an own class hands to a library view in place of the library's own one starts as a copy of that one
LIBRARY_LAYOUTS = {'JZVideoPlayerStandard': 'cn.jzvd.jiaozivideoplayer/res/layout/jz_layout_standard.xml',
                   'JCVideoPlayerStandard': 'fm.jiecao.jiecaovideoplayer/res/layout/jc_layout_standard.xml'}
lib_base = {}
for p, s in src.items():
    m = re.search(r'class\s+\w+[^{]*?\bextends\s+(\w+)', s)
    if m and m.group(1) in LIBRARY_LAYOUTS:
        g = re.search(r'int\s+getLayoutId\s*\(\s*\)\s*\{\s*return\s+' + LAYOUT, s)
        if g:
            lib_base[g.group(1)] = os.path.join(build, 'aars', LIBRARY_LAYOUTS[m.group(1)])

# root casts: (Type) inflater.inflate(R.layout.x ...); inflations attached to `this` in a view class give a <merge>
attached, detached = collections.defaultdict(int), collections.defaultdict(int)
for p, s in src.items():
    for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*(?:[\w.]+\.)*(?:inflate|from\([^)]*\)\.inflate)\(\s*(?:\w+\s*,\s*)?' + LAYOUT, s):
        t = fqn(m.group(1), p)
        if t and t != 'View' and is_view_class(t):
            root_tag.setdefault(m.group(2), t)
    for m in re.finditer(r'\binflate\(\s*(?:[^,;()]+,\s*)?' + LAYOUT + r'\s*(,\s*[^;]*?)?\)\s*;', s):
        args = (m.group(2) or '').replace(' ', '')
        if args in (',this', ',this,true'):
            attached[m.group(1)] += 1
        else:
            detached[m.group(1)] += 1
    for m in re.finditer(r'setContentView\(\s*' + LAYOUT, s):
        detached[m.group(1)] += 1
    # a variable that holds the inflated layout, cast further on in the same member
    for a, b in members(s):
        body = s[a:b]
        for m in re.finditer(r'(\w+)\s*=\s*[^;=]*?\binflate\([^;]*?' + LAYOUT, body):
            c = re.search(r'\(\s*([\w.]+)\s*\)\s*' + m.group(1) + r'\b(?!\s*[=(])', body[m.end():])
            t = fqn(c.group(1), p) if c else None
            if t and t != 'View' and is_view_class(t):
                root_tag.setdefault(m.group(2), t)
    # an ArrayAdapter's item layout is a TextView, or holds one under the id given
    for m in re.finditer(r'ArrayAdapter(?:<[^>]*>)?\(\s*[^,;]+,\s*' + LAYOUT + r'\s*,\s*(?:R2?\.id\.(\w+))?', s):
        if m.group(2):
            add_view(m.group(1), m.group(2), 'TextView', None)
            text_set[m.group(1)].add(m.group(2))
        else:
            root_tag.setdefault(m.group(1), 'TextView')

# ---------- writers ----------
def write_new(path, text):
    if os.path.exists(path):
        return False
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)
    return True

def words(name):
    return re.sub(r'^(btn|tv|txt|bt|button|text|rb|cb)_', '', name).replace('_', ' ').strip() or name

def nested(tag):
    """pkg.Outer.Inner -> pkg.Outer$Inner (a nested view class is named with $ in a layout)."""
    parts = tag.split('.')
    for i in range(1, len(parts)):
        if '.'.join(parts[:i]) in known_classes:
            return '.'.join(parts[:i]) + '$' + '$'.join(parts[i:])
    return tag

def xml_esc(t):
    return t.replace('&', '&amp;').replace('<', '&lt;').replace('"', '&quot;')

def view_xml(tag, vid, children, indent, label):
    short = base_widget(tag).rsplit('.', 1)[-1]
    wide = can_hold(tag) or short in ('ListView', 'GridView', 'RecyclerView', 'WebView', 'ViewPager', 'ExpandableListView')
    attrs = [f'android:id="@+id/{vid}"', f'android:layout_width="{"match_parent" if wide else "wrap_content"}"',
             'android:layout_height="wrap_content"']
    buttonish = short in ('Button', 'AppCompatButton', 'RadioButton', 'CheckBox', 'ToggleButton', 'Switch') or \
        (short.endswith('Button') and 'Image' not in short)
    if buttonish or (label and short in ('TextView', 'AppCompatTextView')):
        attrs.append(f'android:text="{xml_esc(words(vid))}"')
    if short == 'LinearLayout':
        attrs.append('android:orientation="vertical"')
    if short == 'RecyclerView':
        attrs.insert(1, 'app:layoutManager="android.support.v7.widget.LinearLayoutManager"')
    if '.' in tag and nested(tag) != tag:
        attrs.insert(0, f'class="{nested(tag)}"')
        tag = 'view'
    head = f'{indent}<{tag}\n' + ''.join(f'{indent}    {a}\n' for a in attrs)
    if children:
        return head[:-1] + '>\n' + ''.join(children) + f'{indent}</{tag}>\n'
    return head[:-1] + ' />\n'

NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
APP_NS = 'xmlns:app="http://schemas.android.com/apk/res-auto"'
REFRESH = ('SmartRefreshLayout', 'SwipeRefreshLayout')
LISTS = ('RecyclerView', 'ListView', 'GridView', 'ScrollView', 'WebView', 'ExpandableListView')
count = collections.Counter()
for name in sorted(used['layout']):
    if name in have['layout']:
        continue
    views = layout_views.get(name, collections.OrderedDict())
    rt = root_tag.get(name, 'LinearLayout')
    # children that view classes look up on themselves go inside them: the first one of a class takes the views of
    # those ids that the layout already has, every further one gets its own copies
    todo, claimed = [(None, rt)] + [(v, t) for v, t in views.items()], set()
    while todo:
        holder, t = todo.pop(0)
        if t in (None, 'View') or not can_hold(t):
            continue
        for cid, ct in intrinsic(t).items():
            if cid in claimed:
                continue
            claimed.add(cid)
            if cid not in views:
                views[cid] = ct
                todo.append((cid, ct))
            if holder and parent_of[name].get(cid) is None:
                parent_of[name][cid] = parent_of[t].get(cid) or holder
            if cid in text_set[t]:
                text_set[name].add(cid)
    # an empty refresh layout holds the list beside it
    for vid, t in list(views.items()):
        if set(chain(t)) & set(REFRESH) and not any(parent_of[name].get(c) == vid for c in views):
            sib = next((c for c, ct in views.items() if c != vid and parent_of[name].get(c) == parent_of[name].get(vid)
                        and set(chain(ct)) & set(LISTS)), None)
            if sib:
                parent_of[name][sib] = vid
    kids = collections.defaultdict(list)
    for vid in views:
        kids[parent_of[name].get(vid)].append(vid)

    def subtree(vid):
        out = set(kids.get(vid, []))
        for c in kids.get(vid, []):
            out |= subtree(c)
        return out

    def copies(tag, have_ids, indent, depth=0):
        """Fresh children for a further view of a class that looks up its own children."""
        if depth > 4 or tag in (None, 'View') or not can_hold(tag):
            return []
        return [view_xml(ct, cid, copies(ct, set(), indent + '    ', depth + 1), indent, cid not in text_set[tag])
                for cid, ct in intrinsic(tag).items() if cid not in have_ids]

    def build(vid, indent):
        tag = views[vid]
        label = vid not in text_set[name]
        if (kids.get(vid) or more_parents[name].get(vid)) and not can_hold(tag):
            if tag == 'View':
                tag = 'LinearLayout'
            else:
                return view_xml(tag, vid, None, indent, label) + ''.join(build(c, indent) for c in kids.get(vid, []))
        inner = [build(c, indent + '    ') for c in kids.get(vid, [])] + copies(tag, subtree(vid), indent + '    ') + \
            [view_xml(views[c], c, None, indent + '    ', c not in text_set[name])
             for c in dict.fromkeys(more_parents[name].get(vid, [])) if c not in subtree(vid)]
        return view_xml(tag, vid, fit_children(tag, inner, indent + '    ') if can_hold(tag) else inner, indent, label)
    body = ''.join(fit_children(rt, [build(v, '    ') for v in kids.get(None, [])], '    ') if can_hold(rt) else
                   [build(v, '    ') for v in kids.get(None, [])])
    if name in lib_base and os.path.exists(lib_base[name]):
        base = open(lib_base[name], encoding='utf-8').read().rstrip()
        cut = base.rindex('</')
        text = base[:cut] + body + base[cut:] + '\n'
    elif attached[name] and not detached[name] and name not in root_tag:
        text = f'<?xml version="1.0" encoding="utf-8"?>\n<merge {NS}>\n{body}</merge>\n'
    else:
        if not can_hold(rt) and (views or not is_view_class(rt)):
            rt = 'LinearLayout'
        head = rt if '.' not in rt or nested(rt) == rt else 'view'
        cls = f' class="{nested(rt)}"' if head == 'view' else ''
        orient = ' android:orientation="vertical"' if rt == 'LinearLayout' else ''
        height = 'match_parent' if can_hold(rt) else 'wrap_content'
        text = (f'<?xml version="1.0" encoding="utf-8"?>\n<{head} {NS}{cls}\n    android:layout_width="match_parent"\n'
                f'    android:layout_height="{height}"{orient}' + (f'>\n{body}</{head}>\n' if can_hold(rt) else ' />\n'))
    if 'app:' in text.split('>', 2)[-1] and APP_NS not in text:
        text = re.sub(r'(<(?!\?)[\w.]+ ' + re.escape(NS) + ')', r'\1\n    ' + APP_NS, text, count=1)
    if write_new(os.path.join(RES, 'layout', name + '.xml'), text):
        count['layout'] += 1
        for vid in views:
            have['id'].add(vid)

# ---------- art ----------
def colour(name, salt=''):
    m = re.search(r'(?:^|_)(?:col(?:or|our)?_?)?([0-9a-fA-F]{8}|[0-9a-fA-F]{6})$', name)
    if m:
        return '#' + m.group(1).upper()
    named = {'white': '#FFFFFF', 'black': '#000000', 'transparent': '#00000000', 'red': '#E53935', 'gray': '#9E9E9E',
             'grey': '#9E9E9E', 'blue': '#1E88E5', 'green': '#43A047', 'orange': '#FB8C00', 'yellow': '#FDD835'}
    for k, v in named.items():
        if re.search(r'(^|_)' + k + r'($|_)', name.lower()):
            return v
    if re.search(r'(^|_)(press|pressed|select|selected|checked|focused)$', name):
        return '#E67E22'
    if re.search(r'(^|_)(normal|nor|unselect|unselected|unchecked|disable|disabled)$', name):
        return '#7F8C8D'
    h = hashlib.md5((name + salt).encode()).digest()
    return '#%02X%02X%02X' % (64 + h[0] % 160, 64 + h[1] % 160, 64 + h[2] % 160)

def png(path, rgb, size=24):
    raw = b''.join(b'\0' + bytes(rgb) * size for _ in range(size))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    if not os.path.exists(path):
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'wb').write(data)
        return True
    return False

# a control's states: the base name keeps its own colour, each state a fixed colour that differs from the others
STATES = [('pressed', 1), ('press', 1), ('selected', 2), ('select', 2), ('checked', 2), ('check', 2), ('focused', 3),
          ('normal', 0), ('unselected', 0), ('unselect', 0), ('unchecked', 0), ('uncheck', 0), ('nor', 0), ('on', 2),
          ('off', 0), ('s', 2), ('n', 0), ('p', 1), ('h', 1), ('disable', 4), ('disabled', 4), ('true', 2), ('false', 0)]
NAMED_RGB = {'gray': (158, 158, 158), 'grey': (158, 158, 158), 'orange': (251, 140, 0), 'red': (229, 57, 53),
             'blue': (30, 136, 229), 'green': (67, 160, 71), 'yellow': (253, 216, 53), 'white': (238, 238, 238),
             'black': (51, 51, 51)}

def state_colour(name):
    for k, v in NAMED_RGB.items():
        if re.search(r'(^|_)' + k + r'($|_)', name):
            return v
    for suf, k in STATES:
        if re.search(r'_' + suf + r'$', name):
            base = name[:-len(suf) - 1]
            h = hashlib.md5(base.encode()).digest()
            return [(40 + h[0] % 80, 40 + h[1] % 80, 40 + h[2] % 80), (230, 120, 30), (30, 140, 230), (240, 200, 40),
                    (190, 190, 190)][k]
    h = hashlib.md5(name.encode()).digest()
    return (50 + h[0] % 180, 50 + h[1] % 180, 50 + h[2] % 180)

# drawables the code runs as frame animations: (AnimationDrawable) getDrawable(R.drawable.x), or a view's image or
# background set from R.drawable.x and cast to AnimationDrawable in the same member
animated = set()
for p, s in src.items():
    if 'AnimationDrawable' not in s:
        continue
    animated |= set(re.findall(r'\(\s*AnimationDrawable\s*\)\s*[\w.()]*?getDrawable\([^;]*?R2?\.drawable\.(\w+)', s))
    for a, b in members(s):
        body = s[a:b]
        for v in re.findall(r'\(\s*AnimationDrawable\s*\)\s*(\w+)\s*\.\s*get(?:Drawable|Background)\(\s*\)', body):
            animated |= set(re.findall(r'\b' + v + r'\s*\.\s*set(?:ImageResource|BackgroundResource)\(\s*R2?\.drawable\.(\w+)', body))

def frames(name):
    h = hashlib.md5(name.encode()).digest()
    cs = ['#FF%02X%02X%02X' % (40 + h[0] % 100, 40 + h[1] % 100, 40 + h[2] % 100), '#FF%02X%02X%02X' % (150 + h[0] % 100, 150 + h[1] % 100, 150 + h[2] % 100)]
    items = ''.join(f'    <item android:duration="200">\n        <shape android:shape="rectangle">\n            <solid android:color="{c}" />\n'
                    f'            <size android:width="24dp" android:height="24dp" />\n        </shape>\n    </item>\n' for c in cs)
    return (f'<?xml version="1.0" encoding="utf-8"?>\n<animation-list xmlns:android="http://schemas.android.com/apk/res/android" '
            f'android:oneshot="false">\n{items}</animation-list>\n')

for kind in ('drawable', 'mipmap'):
    for name in sorted(used[kind]):
        if name in have[kind]:
            continue
        if kind == 'drawable' and name in animated:
            if write_new(os.path.join(RES, kind, name + '.xml'), frames(name)):
                count[kind] += 1
        elif kind == 'drawable' and name in from_res[kind] and not any('drawable.' + name in t for t in src.values()):
            # shown only from layouts: a plain shape
            c = '#FF%02X%02X%02X' % state_colour(name)
            if write_new(os.path.join(RES, kind, name + '.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<shape xmlns:android='
                         f'"http://schemas.android.com/apk/res/android" android:shape="rectangle">\n    <solid android:color="{c}" />\n</shape>\n'):
                count[kind] += 1
        elif png(os.path.join(RES, kind, name + '.png'), state_colour(name)):
            count[kind] += 1

for name in sorted(used['anim']):
    if name in have['anim']:
        continue
    n = name.lower()
    A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
    if 'rotate' in n or 'loading' in n:
        body = f'<rotate {A} android:fromDegrees="0" android:toDegrees="360" android:pivotX="50%" android:pivotY="50%" android:duration="800" android:repeatCount="-1" />\n'
    elif 'scale' in n:
        a, b = ('1.0', '1.2') if 'big' in n else ('1.2', '1.0')
        body = (f'<scale {A} android:fromXScale="{a}" android:toXScale="{b}" android:fromYScale="{a}" android:toYScale="{b}" '
                'android:pivotX="50%" android:pivotY="50%" android:duration="200" android:fillAfter="true" />\n')
    elif any(k in n for k in ('right', 'left', 'up', 'bottom', 'top', 'down')):
        axis = 'X' if ('right' in n or 'left' in n) else 'Y'
        sign = '-' if ('left' in n or 'top' in n) else ''
        into = bool(re.search(r'(^|_)(in|entry|enter)(_|$)', n))
        a, b = (sign + '100%', '0') if into else ('0', sign + '100%')
        body = f'<translate {A} android:from{axis}Delta="{a}" android:to{axis}Delta="{b}" android:duration="300" />\n'
    else:
        body = f'<alpha {A} android:fromAlpha="1.0" android:toAlpha="1.0" android:duration="300" />\n'
    if write_new(os.path.join(RES, 'anim', name + '.xml'), '<?xml version="1.0" encoding="utf-8"?>\n' + body):
        count['anim'] += 1

for name in sorted(used['transition']):
    if name not in have['transition'] and write_new(os.path.join(RES, 'transition', name + '.xml'),
                                                   '<?xml version="1.0" encoding="utf-8"?>\n<fade xmlns:android="http://schemas.android.com/apk/res/android" />\n'):
        count['transition'] += 1

# ---------- values ----------
# Text for the strings the code reads, in the code's own language; where the code itself has the text, it is kept
# (comment_num: "全部评论 %s"). Names not listed here get words from the name.
TEXTS = {
    'album_list_marker': '相册', 'album_map_marker': '地图相册',
    'barcode_login_fail_subtitle': '二维码已失效，请重新扫码', 'barcode_login_fail_title': '登录失败',
    'barcode_login_failtip_subtitle': '请在电脑上确认登录', 'barcode_login_failtip_title': '扫码登录',
    'barcode_login_logining': '登录中…', 'barcode_login_retry': '重新扫码',
    'cache_size': '缓存 %1$s', 'cancel': '取消', 'comment_empty_tip': '暂无评论，快来抢沙发吧~',
    'comment_empty_tip2': '暂无评论', 'comment_num': '全部评论 %s', 'contact_fans': '粉丝', 'contact_interest': '关注',
    'contact_kuangban': '筐伴', 'dda_buy_licai_lable': '理财计划协议', 'double_click_to_exit': '再按一次退出程序',
    'drive_num': '%1$s人已点亮', 'epidemic_share_des': '查看地图上的疫情信息', 'epidemic_share_title': '疫情地图',
    'exit_first_in_railwifi': '欢迎使用列车WiFi，有问题可以在这里留言给我们。',
    'game_center_close': '关闭', 'game_center_detail_down_count': '%1$s次下载  %2$s',
    'game_center_download_completed': '下载完成', 'game_center_download_delete': '删除',
    'game_center_download_edit': '编辑', 'game_center_download_game': '下载游戏',
    'game_center_download_game_start': '开始下载', 'game_center_download_mobile_data_tips': '当前为移动网络，下载将消耗流量，是否继续？',
    'game_center_download_mobile_data_tips_close': '取消', 'game_center_download_mobile_data_tips_ok': '继续下载',
    'game_center_game_comment_can': '写评论', 'game_center_game_comment_can_no_install': '安装后才能评论',
    'game_center_game_comment_count': '%1$s条评论', 'game_center_game_edit_comment': '修改评论',
    'game_center_game_expenses': '资费：%1$s', 'game_center_game_manufacturer': '厂商：%1$s',
    'game_center_game_new_comment': '发表评论', 'game_center_game_update_time': '更新时间：%1$s',
    'game_center_game_version': '版本：%1$s', 'game_center_game_version2': '版本 %1$s', 'game_center_gift': '礼包',
    'game_center_gift_view': '查看', 'game_center_hot_game_gift_no_result': '暂无礼包',
    'game_center_lottery_get_lottery_failed': '抽奖失败，请稍后再试', 'game_center_lottery_need_score': '每次抽奖消耗%1$s积分',
    'game_center_mall_goods_exchange_result': '兑换成功', 'game_center_mall_goods_exchange_result0': '兑换成功，请填写收货信息',
    'game_center_mall_goods_exchange_result1': '确定', 'game_center_mall_goods_exchange_result2': '取消',
    'game_center_mall_goods_not_enough_chances': '兑换次数已用完', 'game_center_mall_goods_not_enough_score': '积分不足',
    'game_center_mall_goods_not_enough_score1': '您的积分不足，无法兑换', 'game_center_mall_goods_not_enough_times': '今日兑换次数已用完',
    'game_center_manager_download': '下载管理', 'game_center_manager_my_gift': '我的礼包',
    'game_center_mygift_activation_code': '激活码：', 'game_center_mygift_copied': '激活码已复制',
    'game_center_mygift_copy': '复制', 'game_center_mygift_empty': '已领完', 'game_center_mygift_expired': '已过期',
    'game_center_mygift_get': '领取', 'game_center_mygift_get_failed': '领取失败', 'game_center_mygift_get_time': '领取时间：',
    'game_center_mygift_get_unlogin': '登录后才能领取礼包', 'game_center_mygift_got': '已领取',
    'game_center_mygift_update_time': '更新时间：', 'game_center_mygoods_type_exchange': '兑换',
    'game_center_mygoods_type_lottery': '抽奖', 'game_center_mygoods_type_signin': '签到', 'game_center_open_game': '打开游戏',
    'game_superscripte_active': '活动', 'game_superscripte_gift': '礼包', 'game_superscripte_hot': '热门',
    'game_superscripte_new': '新品', 'game_superscripte_recommend': '推荐', 'game_superscripte_starting': '首发',
    'get_cash_tip_button': '去绑定', 'get_cash_tip_message': '提现前请先绑定手机号',
    'glide_plus_icon_string': 'android.resource://', 'imbtn_article_text': '文章', 'imbtn_redpackage_text': '红包',
    'interact_load_success_tip_text': '加载完成', 'interact_load_tip_text': '加载中…',
    'interact_network_fail_tip_text': '网络连接失败，请检查网络',
    'kickout_tip_part1': '您的账号于', 'kickout_tip_part2': '年', 'kickout_tip_part3': '月', 'kickout_tip_part4': '日 ',
    'kickout_tip_part5': '在其他设备登录。如非本人操作，请及时修改密码。',
    'like_empty_tip1': '还没有人点赞', 'like_empty_tip2': '暂无点赞', 'lk_email_pwd': '邮箱密码', 'lk_lk_pwd': '修改密码',
    'lk_phone_acc': '手机账号', 'lk_security_acc': '账号安全', 'notify_empty_tip': '暂无系统通知', 'ok': '确定',
    'post_delete_tv_d': '拖到此处删除', 'post_delete_tv_s': '松手即可删除',
    'privacy_agreement_dialog_agree': '同意', 'privacy_agreement_dialog_des': '欢迎使用！我们非常重视您的个人信息和隐私保护。',
    'privacy_agreement_dialog_next': '查看协议', 'privacy_agreement_dialog_next_tip': '您需要同意《用户协议与隐私政策》才能继续使用。',
    'privacy_agreement_dialog_not_agree': '不同意', 'privacy_agreement_dialog_quit': '退出应用',
    'privacy_agreement_dialog_tip': '使用前请阅读并同意《用户协议与隐私政策》。',
    'search_local_tip': '搜索地点', 'search_nikename_tip': '搜索昵称', 'send_code': '验证码已发送', 'str_all': '全部',
    'total_time': '本片时长%1$s', 'tsd_toast_complete': '已读完',
}
# words for names not listed above: used when every word of the name is known, else the name's words stay
WORDS = {'cancel': '取消', 'ok': '确定', 'confirm': '确定', 'sure': '确定', 'delete': '删除', 'del': '删除', 'share': '分享',
         'loading': '加载中…', 'load': '加载', 'empty': '暂无内容', 'no': '无', 'data': '数据', 'comment': '评论',
         'comments': '评论', 'like': '点赞', 'send': '发送', 'search': '搜索', 'login': '登录', 'logout': '退出登录',
         'register': '注册', 'retry': '重试', 'close': '关闭', 'back': '返回', 'more': '更多', 'all': '全部', 'save': '保存',
         'submit': '提交', 'edit': '编辑', 'download': '下载', 'update': '更新', 'play': '播放', 'pause': '暂停',
         'title': '标题', 'tip': '提示', 'tips': '提示', 'network': '网络', 'error': '出错了', 'fail': '失败',
         'failed': '失败', 'success': '成功', 'collect': '收藏', 'collected': '已收藏', 'follow': '关注', 'fans': '粉丝',
         'message': '消息', 'setting': '设置', 'settings': '设置', 'copy': '复制', 'report': '举报', 'reply': '回复'}

def chinese(name):
    ws = [w for w in name.lower().split('_') if w not in ('str', 'string', 'text', 'txt', 'tv', 'btn', 'label', 'lable')]
    return ''.join(WORDS[w] for w in ws) if ws and all(w in WORDS for w in ws) else None

ARRAYS = {'stick_message_menu': ['置顶聊天', '删除会话'], 'unstick_message_menu': ['取消置顶', '删除会话']}

def esc(t):
    return t.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')

def format_args(name):
    """How many arguments the code formats the string with (getString(id, ...) or String.format(text of id, ...))."""
    n = 0
    for s in src.values():
        if 'string.' + name not in s:
            continue
        for m in re.finditer(r'getString\(\s*R2?\.string\.' + name + r'\s*,([^;]*)\)\s*;', s):
            n = max(n, m.group(1).count(',') + 1)
        for m in re.finditer(r'format\(\s*[^;]*?R2?\.string\.' + name + r'\s*\)\s*,([^;]*)\)\s*\)?\s*;', s):
            n = max(n, m.group(1).count(',') + 1)
        for v in re.findall(r'(\w+)\s*=\s*[^;]*?getString\(\s*R2?\.string\.' + name + r'\s*\)\s*;', s):
            for m in re.finditer(r'format\(\s*' + v + r'\s*,([^;]*)\)\s*\)?\s*;', s):
                n = max(n, m.group(1).count(',') + 1)
    return n

values = collections.defaultdict(list)
for name in sorted(used['string']):
    if name in have['string']:
        continue
    text = TEXTS.get(name) or (chinese(name) or words(name)) + ''.join(' %' + str(i + 1) + '$s' for i in range(format_args(name)))
    values['strings'].append(f'    <string name="{name}">{esc(text)}</string>')
for name in sorted(used['color']):
    if name not in have['color']:
        values['colors'].append(f'    <color name="{name}">{colour(name)}</color>')
for name in sorted(used['dimen']):
    if name not in have['dimen']:
        m = re.search(r'(\d+)$', name)
        values['dimens'].append(f'    <dimen name="{name}">{m.group(1) if m else 80 if "height" in name else 16}dp</dimen>')
for name in sorted(used['style']):
    if name in have['style']:
        continue
    n = name.lower()
    parent = 'Theme.AppCompat.Light.NoActionBar' if 'theme' in n else 'Theme.AppCompat.Light.Dialog' if ('dialog' in n or 'dlg' in n) else ''
    items = ''
    if 'anim' in n:
        parent = ''
        items = '\n        <item name="android:windowEnterAnimation">@android:anim/fade_in</item>\n        <item name="android:windowExitAnimation">@android:anim/fade_out</item>\n    '
    values['styles'].append(f'    <style name="{name}" parent="{parent}">{items}</style>')
for name in sorted(used['array']):
    if name not in have['array']:
        items = ''.join(f'        <item>{esc(t)}</item>\n' for t in ARRAYS.get(name, [words(name)]))
        values['arrays'].append(f'    <string-array name="{name}">\n{items}    </string-array>')
for name in sorted(used['attr']):
    if name not in have['attr']:
        values['attrs'].append(f'    <attr name="{name}" format="reference|color" />')
        own_attrs.add(name)

# styleables: R.styleable.X (the array) and R.styleable.X_attr (indexes), or a TypedArray read by index; formats
# from the TypedArray getter, names from the indexes or the variables the code reads them into
GET_FORMAT = {'getColor': 'color|reference', 'getColorStateList': 'color|reference', 'getDimension': 'dimension',
              'getDimensionPixelSize': 'dimension', 'getDimensionPixelOffset': 'dimension', 'getLayoutDimension': 'dimension',
              'getBoolean': 'boolean', 'getInt': 'integer', 'getInteger': 'integer', 'getFloat': 'float',
              'getString': 'string', 'getText': 'string', 'getDrawable': 'reference', 'getResourceId': 'reference',
              'getFraction': 'fraction'}
names = sorted(used['styleable'], key=len)
arrays = [n for n in names if not any(n.startswith(o + '_') for o in names if o != n)]
styleables = {n: {} for n in arrays}
for n in used['styleable']:
    owner = max((a for a in arrays if n.startswith(a + '_')), key=len, default=None)
    if owner:
        fmt = 'string|reference'
        for s in src.values():
            m = re.search(r'\.(get\w+)\(\s*R2?\.styleable\.' + n + r'\b', s)
            if m and m.group(1) in GET_FORMAT:
                fmt = GET_FORMAT[m.group(1)]
                break
        styleables[owner][n[len(owner) + 1:]] = (None, fmt)
for owner in arrays:
    if styleables[owner]:
        continue
    by_index = {}
    for s in src.values():
        for m in re.finditer(r'(\w+)\s*=\s*[\w.()]*obtainStyledAttributes\([^;]*?[\w.]*\b' + owner + r'\b[^;]*;', s):
            for g in re.finditer(r'(?:(\w+)\s*=\s*)?\b' + m.group(1) + r'\.(get\w+)\(\s*(\d+)', s):
                i = int(g.group(3))
                if g.group(2) in GET_FORMAT and i not in by_index:
                    by_index[i] = (g.group(1), GET_FORMAT[g.group(2)])
                elif i in by_index and by_index[i][0] is None and g.group(1):
                    by_index[i] = (g.group(1), by_index[i][1])
    for i in range(max(by_index) + 1 if by_index else 0):
        var, fmt = by_index.get(i, (None, 'string|reference'))
        a = re.sub(r'^m(?=[A-Z])', '', var or '') or f'{owner[0].lower()}{owner[1:]}Attr{i}'
        a = a[0].lower() + a[1:]
        if a in have['attr'] or a in own_attrs:
            a = owner[0].lower() + owner[1:] + a[0].upper() + a[1:]
        own_attrs.add(a)
        styleables[owner][(i, a)] = ('new', fmt)
for owner, attrs in sorted(styleables.items()):
    if owner in have['styleable']:
        continue
    lines = []
    for key, (kind, fmt) in sorted(attrs.items(), key=lambda kv: kv[0] if isinstance(kv[0], tuple) else (0, kv[0])):
        a = key[1] if isinstance(key, tuple) else key
        if a.startswith('android_'):
            lines.append(f'        <attr name="android:{a[8:]}" />')
        elif kind is None and (a in have['attr'] or a in own_attrs):
            lines.append(f'        <attr name="{a}" />')
        else:
            lines.append(f'        <attr name="{a}" format="{fmt}" />')
            own_attrs.add(a)
    values['attrs'].append(f'    <declare-styleable name="{owner}">\n' + '\n'.join(lines) + '\n    </declare-styleable>')
for name in sorted(used['id'] | ids_in_code):
    if name not in have['id']:
        values['ids'].append(f'    <item type="id" name="{name}" />')

for kind, items in values.items():
    if not items:
        continue
    path = os.path.join(RES, 'values', f'gen_{kind}.xml')
    old = open(path, encoding='utf-8').read().rsplit('</resources>', 1)[0] if os.path.exists(path) else \
        '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
    with open(path, 'w', encoding='utf-8') as f:
        f.write(old + '\n'.join(items) + '\n</resources>\n')
    count[kind] += len(items)
print(dict(count))
# layouts in res/ that hold a view class without the children it looks up on itself (hand-written ones: fix by hand)
for f in sorted(os.listdir(os.path.join(RES, 'layout'))):
    t = open(os.path.join(RES, 'layout', f), encoding='utf-8').read()
    for tag in set(re.findall(r'<([\w.]+\.[\w.]+)[\s>/]', t)) | set(re.findall(r'class="([\w.$]+)"', t)):
        miss = [i for i in intrinsic(tag.replace('$', '.')) if '@+id/' + i + '"' not in t and '@id/' + i + '"' not in t]
        if miss:
            print(f'layout/{f}: {tag} needs children {miss}')

