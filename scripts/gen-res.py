#!/usr/bin/env python3
"""Writes the resources that the code uses and res/ lacks, derived from the code itself; run by hand from the
project root after `mvn generate-sources` (it reads the generated R to know what exists, the AARs' included):
    python3 scripts/gen-res.py [build.dir]
- layouts: one file per R.layout name, with the views the code looks up or binds on it (id and the type that the
  cast, the field or the binding gives), nested where the code looks a view up on another one;
- values: strings, colours, dimens, styles, arrays, attrs and styleables, ids used only in code (res/values/gen_*.xml);
- drawables and mipmaps: a small solid PNG each; anims: a plain alpha or translate.
It never overwrites a file and skips every name that res/ or an AAR already has."""
import os, re, sys, zlib, struct, hashlib, collections

build = sys.argv[1] if len(sys.argv) > 1 else 'target'
RES = 'src/main/res'
roots = ['src/main/java', 'stubs']
rjava = os.path.join(build, 'generated-sources/r/com/zalsalin/railwifi/R.java')

# names that exist: the app's R holds res/ and every AAR's resources
have = collections.defaultdict(set)
cls = None
for line in open(rjava, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        cls = m.group(1)
    m = re.match(r'\s*public static final int(\[\])? (\w+)', line)
    if m and cls:
        have[cls].add(m.group(2))
# attrs declared by res/ itself (styleables below may only reuse them without a format)
own_attrs = set()
for d in os.listdir(RES):
    if d.startswith('values'):
        for f in os.listdir(os.path.join(RES, d)):
            own_attrs |= set(re.findall(r'<attr name="(\w+)"', open(os.path.join(RES, d, f), encoding='utf-8').read()))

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
    for t, n in re.findall(r'\bR2?\.(\w+)\.(\w+)', s):
        used[t].add(n)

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
known_classes = {}
for p, s in src.items():
    m = re.search(r'^\s*package\s+([\w.]+);', s, re.M)
    pkg = m.group(1) if m else ''
    known_classes[pkg + '.' + os.path.basename(p)[:-5]] = p

def fqn(simple, path):
    """The layout tag for a type named in the file at path, or None when it is no view."""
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
    pm = re.search(r'^\s*package\s+([\w.]+);', s, re.M)
    if pm and pm.group(1) + '.' + outer in known_classes:
        return pm.group(1) + '.' + simple
    return None

def is_view_class(tag, seen=None):
    if tag in WIDGETS:
        return True
    if tag.startswith(('android.support.', 'android.', 'com.google.')):
        return True
    p = known_classes.get(tag.split('$')[0])
    if p is None:
        return '.' in tag  # a library view
    m = re.search(r'class\s+' + re.escape(tag.rsplit('.', 1)[1]) + r'\b[^{]*?\bextends\s+([\w.<>]+)', src[p])
    return bool(m)

GROUPS = {'LinearLayout', 'RelativeLayout', 'FrameLayout', 'ScrollView', 'HorizontalScrollView', 'RadioGroup', 'TableLayout',
          'GridLayout', 'ViewFlipper', 'ViewGroup', 'TableRow', 'AbsoluteLayout'}

def can_hold(tag):
    t = tag.rsplit('.', 1)[-1]
    return t in GROUPS or t.endswith(('Layout', 'Group')) or t in ('CardView', 'NestedScrollView', 'DrawerLayout', 'Toolbar')

# ---------- which layout each id belongs to ----------
def members(s):
    """Splits a class body into spans at depth 1 (members), with their start offsets."""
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
parent_of = collections.defaultdict(dict)                         # layout -> id -> parent id
root_tag = {}
ids_in_code = set()

def view_refs(s, path):
    """(offset, id, tag or None, parent id or None) of each view lookup or binding in s."""
    out = []
    var_id = {}
    for m in re.finditer(r'(\w+)\s*=\s*(?:\(\s*([\w.<>]+)\s*\)\s*)?(?:[\w.]+\.)?findViewById\(\s*R2?\.id\.(\w+)\s*\)', s):
        var_id[m.group(1)] = m.group(3)
    for m in re.finditer(r'(?:\(\s*([\w.<>]+)\s*\)\s*)?(?:(\w+)\s*\.\s*)?findViewById\(\s*R2?\.id\.(\w+)\s*\)', s):
        tag = fqn(m.group(1), path) if m.group(1) else None
        parent = var_id.get(m.group(2)) if m.group(2) else None
        out.append((m.start(), m.group(3), tag, parent))
    # typed declarations: Type x = ...findViewById(R.id.y) without a cast (generic findViewById) or field types
    for m in re.finditer(r'\b([A-Z][\w.]*)(?:<[^>]*>)?\s+(\w+)\s*=\s*(?:[\w.]+\.)?findViewById\(\s*R2?\.id\.(\w+)\s*\)', s):
        out.append((m.start(), m.group(3), fqn(m.group(1), path), None))
    for m in re.finditer(r'@BindView\(\s*R2?\.id\.(\w+)\s*\)\s*(?:@\w+\s*)*(?:(?:public|protected|private|static|final)\s+)*([\w.<>]+)\s+\w+', s):
        out.append((m.start(), m.group(1), fqn(m.group(2), path), None))
    for m in re.finditer(r'@OnClick\(\s*\{?([^)]*)\}?\s*\)', s):
        for i in re.findall(r'R2?\.id\.(\w+)', m.group(1)):
            out.append((m.start(), i, None, None))
    for m in re.finditer(r'Utils\.(?:findRequiredViewAsType|findOptionalViewAsType|castView)\(\s*\w+\s*,\s*R2?\.id\.(\w+)\s*,\s*"[^"]*"\s*,\s*([\w.]+)\.class', s):
        out.append((m.start(), m.group(1), fqn(m.group(2), path), None))
    for m in re.finditer(r'Utils\.findRequiredView\(\s*\w+\s*,\s*R2?\.id\.(\w+)', s):
        out.append((m.start(), m.group(1), None, None))
    # BaseViewHolder-style lookups: helper.getView(R.id.x), setText(R.id.x, ...)
    for m in re.finditer(r'(?:\(\s*([\w.<>]+)\s*\)\s*)?\w+\.getView\(\s*R2?\.id\.(\w+)\s*\)', s):
        out.append((m.start(), m.group(2), fqn(m.group(1), path) if m.group(1) else None, None))
    for m in re.finditer(r'\.(setText|setImageResource|setImageBitmap|setImageDrawable|setTextColor|setChecked|setRating|setProgress|setMax)\(\s*R2?\.id\.(\w+)', s):
        t = {'setText': 'TextView', 'setTextColor': 'TextView', 'setChecked': 'CheckBox', 'setRating': 'RatingBar',
             'setProgress': 'ProgressBar', 'setMax': 'ProgressBar'}.get(m.group(1), 'ImageView')
        out.append((m.start(), m.group(2), t, None))
    for m in re.finditer(r'\.(setVisible|setGone|addOnClickListener|setOnClickListener|setTag|setBackgroundRes|setBackgroundColor|setAlpha)\(\s*R2?\.id\.(\w+)', s):
        out.append((m.start(), m.group(2), None, None))
    return out

def binding_target(path):
    b = os.path.basename(path)
    if b.endswith('_ViewBinding.java'):
        return os.path.join(os.path.dirname(path), b[:-len('_ViewBinding.java')] + '.java')
    return None

layouts_of = {p: [(m.start(), m.group(1)) for m in re.finditer(r'\bR2?\.layout\.(\w+)', s)] for p, s in src.items()}

def add_view(layout, vid, tag, parent):
    views = layout_views[layout]
    old = views.get(vid)
    if tag and tag not in ('View',) and is_view_class(tag):
        if old in (None, 'View'):
            views[vid] = tag
    elif vid not in views:
        views[vid] = 'View'
    if parent and parent != vid:
        parent_of[layout].setdefault(vid, parent)
        if parent not in views:
            views[parent] = 'LinearLayout'

for p, s in src.items():
    refs = view_refs(s, p)
    if not refs:
        continue
    lays = layouts_of.get(p, [])
    target = binding_target(p)
    if target and target in src:
        lays = [(0, l) for _, l in layouts_of.get(target, [])]
    spans = members(s)
    for off, vid, tag, parent in refs:
        ids_in_code.add(vid)
        if not lays:
            continue
        span = next(((a, b) for a, b in spans if a <= off <= b), None)
        near = [l for o, l in lays if span and span[0] <= o <= span[1] and o <= off]
        for l in (near[-1:] if near else sorted(set(l for _, l in lays))):
            add_view(l, vid, tag, parent)
    # root casts: (Type) inflater.inflate(R.layout.x ...)
for p, s in src.items():
    for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*(?:\w+\.)*(?:inflate|from\([^)]*\)\.inflate)\(\s*R2?\.layout\.(\w+)', s):
        t = fqn(m.group(1), p)
        if t and t != 'View' and is_view_class(t):
            root_tag.setdefault(m.group(2), t)

# ---------- writers ----------
def write_new(path, text):
    if os.path.exists(path):
        return False
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)
    return True

def words(name):
    return re.sub(r'^(btn|tv|txt|bt|button)_', '', name).replace('_', ' ').strip() or name

def nested(tag):
    """pkg.Outer.Inner -> pkg.Outer$Inner (a nested view class is named with $ in a layout)."""
    parts = tag.split('.')
    for i in range(1, len(parts)):
        if '.'.join(parts[:i]) in known_classes and i < len(parts):
            return '.'.join(parts[:i]) + '$' + '$'.join(parts[i:])
    return tag

def view_xml(tag, vid, children, indent):
    short = tag.rsplit('.', 1)[-1]
    if '.' in tag and nested(tag) != tag:
        attrs0 = f'class="{nested(tag)}"'
        tag = 'view'
    else:
        attrs0 = None
    attrs = [f'android:id="@+id/{vid}"', 'android:layout_width="match_parent"' if can_hold(tag) or short in (
        'ListView', 'GridView', 'RecyclerView', 'WebView', 'ViewPager', 'ExpandableListView') else 'android:layout_width="wrap_content"',
        'android:layout_height="wrap_content"']
    if short in ('Button', 'AppCompatButton', 'RadioButton', 'CheckBox', 'ToggleButton', 'Switch') or short.endswith('Button') and 'Image' not in short:
        attrs.append(f'android:text="{words(vid)}"')
    if short in ('LinearLayout',) or (children and short == 'LinearLayout'):
        attrs.append('android:orientation="vertical"')
    if attrs0:
        attrs.insert(0, attrs0)
    head = f'{indent}<{tag}\n' + ''.join(f'{indent}    {a}\n' for a in attrs)
    if children:
        return head[:-1] + '>\n' + ''.join(children) + f'{indent}</{tag}>\n'
    return head[:-1] + ' />\n'

NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
count = collections.Counter()
for name in sorted(used['layout']):
    if name in have['layout']:
        continue
    views = layout_views.get(name, {})
    kids = collections.defaultdict(list)
    for vid in views:
        kids[parent_of[name].get(vid)].append(vid)

    def build(vid, indent):
        tag = views[vid]
        if kids.get(vid) and not can_hold(tag):
            if tag in ('View',):
                tag = 'LinearLayout'
            else:
                return view_xml(tag, vid, None, indent) + ''.join(build(c, indent) for c in kids[vid])
        return view_xml(tag, vid, [build(c, indent + '    ') for c in kids.get(vid, [])], indent)
    rt = root_tag.get(name, 'LinearLayout')
    if not can_hold(rt):
        rt = 'LinearLayout'
    body = ''.join(build(v, '    ') for v in kids.get(None, []))
    orient = ' android:orientation="vertical"' if rt == 'LinearLayout' else ''
    text = (f'<?xml version="1.0" encoding="utf-8"?>\n<{rt} {NS}\n    android:layout_width="match_parent"\n'
            f'    android:layout_height="match_parent"{orient}>\n{body}</{rt}>\n')
    if write_new(os.path.join(RES, 'layout', name + '.xml'), text):
        count['layout'] += 1
        for vid in views:
            have['id'].add(vid)

def colour(name, salt=''):
    m = re.search(r'([0-9a-fA-F]{8}|[0-9a-fA-F]{6})$', name)
    if m and re.search(r'(col|color|c)_?[0-9a-fA-F]{6,8}$', name, re.I):
        return '#' + m.group(1).upper()
    named = {'white': '#FFFFFF', 'black': '#000000', 'transparent': '#00000000', 'red': '#E53935', 'gray': '#9E9E9E',
             'grey': '#9E9E9E', 'blue': '#1E88E5', 'green': '#43A047', 'orange': '#FB8C00', 'yellow': '#FDD835'}
    for k, v in named.items():
        if re.search(r'(^|_)' + k + r'($|_)', name.lower()):
            return v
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

STATES = [('pressed', 1), ('press', 1), ('selected', 2), ('select', 2), ('checked', 2), ('check', 2), ('focused', 3),
          ('normal', 0), ('unselected', 0), ('unselect', 0), ('unchecked', 0), ('uncheck', 0), ('nor', 0), ('on', 2),
          ('off', 0), ('s', 2), ('n', 0), ('p', 1), ('disable', 4), ('disabled', 4)]

def state_colour(name):
    base = name
    for suf, k in STATES:
        if re.search(r'_' + suf + r'$', name):
            base = name[:-len(suf) - 1]
            h = hashlib.md5(base.encode()).digest()
            return [(40 + h[0] % 80, 40 + h[1] % 80, 40 + h[2] % 80), (230, 120, 30), (30, 140, 230), (240, 200, 40),
                    (190, 190, 190)][k]
    h = hashlib.md5(name.encode()).digest()
    return (50 + h[0] % 180, 50 + h[1] % 180, 50 + h[2] % 180)

for kind in ('drawable', 'mipmap'):
    for name in sorted(used[kind]):
        if name not in have[kind] and png(os.path.join(RES, kind, name + '.png'), state_colour(name)):
            count[kind] += 1

for name in sorted(used['anim']):
    if name in have['anim']:
        continue
    n = name.lower()
    if 'rotate' in n or 'loading' in n:
        body = '<rotate xmlns:android="http://schemas.android.com/apk/res/android" android:fromDegrees="0" android:toDegrees="360" android:pivotX="50%" android:pivotY="50%" android:duration="800" android:repeatCount="-1" />\n'
    elif 'scale' in n:
        big = 'big' in n
        body = (f'<scale xmlns:android="http://schemas.android.com/apk/res/android" android:fromXScale="{1 if big else 1.2}" android:toXScale="{1.2 if big else 1}" '
                f'android:fromYScale="{1 if big else 1.2}" android:toYScale="{1.2 if big else 1}" android:pivotX="50%" android:pivotY="50%" android:duration="200" android:fillAfter="true" />\n')
    elif any(k in n for k in ('right', 'left', 'up', 'bottom', 'top')):
        axis = 'X' if ('right' in n or 'left' in n) else 'Y'
        sign = '-' if ('left' in n or 'top' in n) else ''
        into = 'in' in n.split('_') or 'entry' in n
        a, b = (sign + '100%', '0') if into else ('0', sign + '100%')
        body = f'<translate xmlns:android="http://schemas.android.com/apk/res/android" android:from{axis}Delta="{a}" android:to{axis}Delta="{b}" android:duration="300" />\n'
    else:
        body = '<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:fromAlpha="1.0" android:toAlpha="1.0" android:duration="300" />\n'
    if write_new(os.path.join(RES, 'anim', name + '.xml'), '<?xml version="1.0" encoding="utf-8"?>\n' + body):
        count['anim'] += 1

def esc(t):
    return t.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')

values = collections.defaultdict(list)
for name in sorted(used['string']):
    if name in have['string']:
        continue
    nargs = 0
    for s in src.values():
        for m in re.finditer(r'getString\(\s*R2?\.string\.' + name + r'\s*,([^;]*)\)\s*;', s):
            nargs = max(nargs, m.group(1).count(',') + 1)
    text = words(name) + ''.join(' %' + str(i + 1) + '$s' for i in range(nargs))
    values['strings'].append(f'    <string name="{name}">{esc(text)}</string>')
for name in sorted(used['color']):
    if name not in have['color']:
        values['colors'].append(f'    <color name="{name}">{colour(name)}</color>')
for name in sorted(used['dimen']):
    if name not in have['dimen']:
        m = re.search(r'(\d+)$', name)
        values['dimens'].append(f'    <dimen name="{name}">{m.group(1) if m else 16}dp</dimen>')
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
        values['arrays'].append(f'    <string-array name="{name}">\n        <item>{esc(words(name))}</item>\n    </string-array>')
for name in sorted(used['attr']):
    if name not in have['attr']:
        values['attrs'].append(f'    <attr name="{name}" format="reference|color" />')

# styleables: R.styleable.X (the array) and R.styleable.X_attr (indexes), formats from the TypedArray getter
GET_FORMAT = {'getColor': 'color|reference', 'getColorStateList': 'color|reference', 'getDimension': 'dimension',
              'getDimensionPixelSize': 'dimension', 'getDimensionPixelOffset': 'dimension', 'getLayoutDimension': 'dimension',
              'getBoolean': 'boolean', 'getInt': 'integer', 'getInteger': 'integer', 'getFloat': 'float',
              'getString': 'string', 'getText': 'string', 'getDrawable': 'reference', 'getResourceId': 'reference',
              'getFraction': 'fraction'}
styleables = collections.defaultdict(dict)
names = sorted(used['styleable'], key=len)
arrays = [n for n in names if not any(n.startswith(o + '_') for o in names if o != n)]
for n in used['styleable']:
    if n in arrays:
        styleables.setdefault(n, {})
for n in used['styleable']:
    owner = max((a for a in arrays if n.startswith(a + '_')), key=len, default=None)
    if owner:
        attr = n[len(owner) + 1:]
        fmt = 'string|reference'
        for s in src.values():
            m = re.search(r'\.(get\w+)\(\s*R2?\.styleable\.' + n + r'\b', s)
            if m and m.group(1) in GET_FORMAT:
                fmt = GET_FORMAT[m.group(1)]
                break
        styleables[owner][attr] = fmt
for owner, attrs in sorted(styleables.items()):
    if owner in have['styleable']:
        continue
    lines = []
    for a, fmt in sorted(attrs.items()):
        if a.startswith('android_'):
            lines.append(f'        <attr name="android:{a[8:]}" />')
        elif a in have['attr'] or a in own_attrs:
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
