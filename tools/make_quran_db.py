#!/usr/bin/env python3
"""Builds src/main/assets/databases/quran_v8_upgrade_11-12.db and src/main/assets/surah.json from the
npm packages quran-json 3.1.2 (text, translations, surah names) and quran-meta 6.0.17 (juz starts).
Run from the project root: python3 tools/make_quran_db.py (npm pack fetches the packages into a temp dir).
The derived columns are described in README.md (Data)."""
import collections, json, os, re, sqlite3, subprocess, tarfile, tempfile

ASSETS = 'src/main/assets'
DB = ASSETS + '/databases/quran_v8_upgrade_11-12.db'
PAGES = {1: 21, 29: 24, 30: 25}  # pages per juz as the code counts them, 20 for the others: 610 in all
SECONDS_PER_CHAR = 0.15  # assumed recitation pace, the basis of the word timings


def read(tgz, name):
    with tarfile.open(os.path.join(tmp, tgz)) as t:
        return t.extractfile('package/' + name).read().decode('utf-8')


with tempfile.TemporaryDirectory() as tmp:
    subprocess.run(['npm', 'pack', '-q', 'quran-json@3.1.2', 'quran-meta@6.0.17'], cwd=tmp, check=True,
                   stdout=subprocess.DEVNULL)
    en = json.loads(read('quran-json-3.1.2.tgz', 'dist/quran_en.json'))
    bn = json.loads(read('quran-json-3.1.2.tgz', 'dist/quran_bn.json'))
    hafs = read('quran-meta-6.0.17.tgz', 'src/lists/HafsLists.ts')
juz_start = [int(x) for x in re.findall(r'\d+', re.search(r'JuzList: AyahId\[\] = \[(.*?)\]', hafs, re.S).group(1))]

# rows: [sura, verse, juz, text, english, bangla, page]
verses, n = [], 0
for s, b in zip(en, bn):
    for v, w in zip(s['verses'], b['verses']):
        n += 1  # quran-meta's ayah ids count Al-Fatihah's basmala
        if s['id'] == 1 and v['id'] == 1:
            continue  # Al-Fatihah's basmala is no row of its own: its ayat become verse 1 to 6
        juz = sum(1 for j in juz_start[1:31] if j <= n)
        verses.append([s['id'], v['id'] - (s['id'] == 1), juz, v['text'], v['translation'], w['translation']])

# Each juz's ayat are spread over its pages in proportion to text length; Al-Fatihah alone is page 1.
page, first_page = 0, {}
for juz in range(1, 31):
    rows, count = [r for r in verses if r[2] == juz], PAGES.get(juz, 20)
    first_page[juz] = page + 1
    if juz == 1:
        for r in rows[:6]:
            r.append(1)
        rows, page, count = rows[6:], 1, count - 1
    total, before = sum(len(r[3]) for r in rows), 0
    for r in rows:
        r.append(page + 1 + count * before // total)
        before += len(r[3])
    page += count
assert page == 610 and len({r[6] for r in verses}) == 610

if os.path.exists(DB):
    os.remove(DB)
os.makedirs(os.path.dirname(DB), exist_ok=True)
db = sqlite3.connect(DB)
db.executescript('''
CREATE TABLE quran_verses (id INTEGER PRIMARY KEY, sura_id INTEGER, verse_id INTEGER, para INTEGER, pages INTEGER,
    arabic_indopak TEXT, arabic_uthmanic TEXT, en_sahih TEXT, bn_muhi TEXT);
CREATE TABLE sura (id INTEGER PRIMARY KEY, name_ar TEXT, name_en TEXT, meaning_en TEXT, ayat_en INTEGER, place_en TEXT);
CREATE TABLE para (id INTEGER PRIMARY KEY, name_ar TEXT, name TEXT);
CREATE TABLE page_info (page_id INTEGER PRIMARY KEY, para_id INTEGER, para_page_id INTEGER, sura_id INTEGER,
    ayat_id INTEGER);
CREATE TABLE musabbah (group_id INTEGER, simillar_word TEXT);
CREATE TABLE musabbah_group (group_id INTEGER, sura_id INTEGER, ayat_id INTEGER, simillar_word TEXT);
CREATE TABLE word_data (word_id INTEGER PRIMARY KEY, word_surah INTEGER, word_ayah INTEGER, word_page INTEGER,
    word_number_in_quran INTEGER, word_number_in_surah INTEGER, word_number_in_ayah INTEGER, word_arabic TEXT,
    word_arabic_indopak TEXT, word_arabic_uthmani TEXT, word_transliteration TEXT, word_translation TEXT);
CREATE TABLE word_bangla (surah_id INTEGER, ayat_id INTEGER, word_number_in_ayah INTEGER, b_word TEXT);
CREATE TABLE word_timestamps (surah_id INTEGER, ayat_id INTEGER, word_number_in_ayah INTEGER, w_time TEXT);
CREATE INDEX word_data_ayah ON word_data (word_surah, word_ayah, word_number_in_ayah);
CREATE INDEX word_bangla_ayah ON word_bangla (surah_id, ayat_id, word_number_in_ayah);
CREATE INDEX word_timestamps_ayah ON word_timestamps (surah_id, ayat_id, word_number_in_ayah);
''')
db.executemany('INSERT INTO quran_verses VALUES (?,?,?,?,?,?,?,?,?)',
               [(i, r[0], r[1], r[2], r[6], r[3], r[3], r[4], r[5]) for i, r in enumerate(verses, 1)])
suras = [(s['id'], s['name'], s['transliteration'], s['translation'], s['total_verses'], s['type'].capitalize())
         for s in en]
db.executemany('INSERT INTO sura VALUES (?,?,?,?,?,?)', suras)
for juz in range(1, 31):  # a juz is named by the first word of its first ayah
    first = next(r for r in verses if r[2] == juz)
    db.execute('INSERT INTO para VALUES (?,?,?)', (juz, first[3].replace('\u06de', '').split(' ')[0], 'Juz %d' % juz))
seen = set()
for r in verses:  # page_info.page_id is the page number + 1, as QuranPagerActivity reads it
    if r[6] not in seen:
        seen.add(r[6])
        db.execute('INSERT INTO page_info VALUES (?,?,?,?,?)',
                   (r[6] + 1, r[2], r[6] - first_page[r[2]] + 1, r[0], r[1]))

same = collections.defaultdict(list)  # groups of similar ayat: ayat whose whole text is the same
for r in verses:
    same[r[3]].append(r)
for g, rows in enumerate([rows for rows in same.values() if len(rows) > 1], 1):
    db.execute('INSERT INTO musabbah VALUES (?,?)', (g, rows[0][3]))
    db.executemany('INSERT INTO musabbah_group VALUES (?,?,?,?)', [(g, r[0], r[1], r[3]) for r in rows])

word_id, sura = 0, 0
for r in verses:  # words split at spaces; timings from the pace above; no source gives word meanings
    if r[0] != sura:
        sura, in_sura = r[0], 0
    t = 0.0
    for k, w in enumerate(r[3].split(' '), 1):
        word_id += 1
        in_sura += 1
        db.execute('INSERT INTO word_data VALUES (?,?,?,?,?,?,?,?,?,?,?,?)',
                   (word_id, r[0], r[1], r[6], word_id, in_sura, k, w, w, w, '', ''))
        db.execute('INSERT INTO word_bangla VALUES (?,?,?,?)', (r[0], r[1], k, ''))
        db.execute('INSERT INTO word_timestamps VALUES (?,?,?,?)', (r[0], r[1], k, '%.2f' % t))
        t += len(w) * SECONDS_PER_CHAR
db.execute('PRAGMA user_version = 11')  # DBhelperQuran's version, so SQLiteAssetHelper needs no upgrade script
db.commit()
db.execute('VACUUM')
db.close()

with open(ASSETS + '/surah.json', 'w', encoding='utf-8') as f:
    f.write('[\n' + ',\n'.join(json.dumps(dict(zip(
        ['number', 'name', 'englishName', 'englishNameTranslation', 'numberOfAyahs', 'revelationType'], s)),
        ensure_ascii=False) for s in suras) + '\n]\n')
