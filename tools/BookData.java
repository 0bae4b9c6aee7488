import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ibm.icu.text.ArabicShaping;

/**
 * Build tool, not part of the MIDlet: writes the MIDlet's data folder.
 * <ul>
 * <li>bundle.dat from tools/bundle.txt, as Strings.readBundle reads it;</li>
 * <li>the quarter texts ar/N and txt/N (N = 0 and 4..123) from the quran-json
 * package, split by the verse ranges of SiparaIndex's table, as
 * DataSource.read and TextDecoder read them;</li>
 * <li>the font sets ar/2K and txt/2K (K = 0, 1, 2: small, medium, large)
 * rendered from Amiri: file 1 the metrics as ResourceTable.readFrom reads
 * them, file 0 the PNG atlas that ImageBlock draws from.</li>
 * </ul>
 * Run from the project folder: java -cp icu4j.jar:gson.jar tools/BookData.java OUTDIR
 */
public class BookData {

    static final String FONT = "/usr/share/fonts/opentype/fonts-hosny-amiri/Amiri-Regular.ttf";
    static final String QURAN = "node_modules/quran-json/dist/quran_fr.json";
    static final String INDEX = "src/main/java/unnamed/SiparaIndex.java";
    /** Pixel sizes of the kinds 0, 1, 2 */
    static final int[] ARABIC_SIZES = {14, 18, 22};
    static final int[] FRENCH_SIZES = {12, 15, 17};
    /** The emulator's screen width: the longest word must fit it in the large kind */
    static final int SCREEN_WIDTH = 176;
    /** ResourceLoader's CHAR_1..4, NEWLINE and SPACE, at indices 1..6 of every set */
    static final String CONTROLS = "\u0001\u0002\u0003\u0004\n ";
    static final int ATLAS_WIDTH = 512;

    public static void main(String[] args) throws Exception {
        File out = new File(args[0]);
        writeBundle(new File("tools/bundle.txt"), new File(out, "bundle.dat"));

        JsonArray surahs = JsonParser.parseReader(new FileReader(QURAN, StandardCharsets.UTF_8)).getAsJsonArray();
        ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.LENGTH_FIXED_SPACES_NEAR);
        Map<Integer, StringBuilder> arabic = new LinkedHashMap<>();
        Map<Integer, StringBuilder> french = new LinkedHashMap<>();
        for (Map.Entry<Integer, int[]> quarter : readQuarters().entrySet()) {
            StringBuilder ar = new StringBuilder();
            StringBuilder fr = new StringBuilder();
            int[] r = quarter.getValue();
            for (int s = r[0]; s <= r[2]; s++) {
                JsonArray verses = surahs.get(s - 1).getAsJsonObject().getAsJsonArray("verses");
                int last = s == r[2] ? r[3] : verses.size();
                for (int v = s == r[0] ? r[1] : 1; v <= last; v++) {
                    JsonElement verse = verses.get(v - 1);
                    String text = words(verse.getAsJsonObject().get("text").getAsString());
                    String number = Integer.toString(v);
                    // Mirrored sets draw a token right to left: the digits go reversed
                    StringBuilder digits = new StringBuilder();
                    for (int i = number.length() - 1; i >= 0; i--) {
                        digits.append((char) ('\u0660' + number.charAt(i) - '0'));
                    }
                    ar.append(shape(shaping, text)).append(' ').append(digits).append("\n ");
                    fr.append(words(Normalizer.normalize(verse.getAsJsonObject().get("translation").getAsString(),
                            Normalizer.Form.NFC))).append(' ').append(number).append("\n ");
                }
            }
            arabic.put(quarter.getKey(), ar);
            french.put(quarter.getKey(), fr);
        }
        Font amiri = Font.createFont(Font.TRUETYPE_FONT, new File(FONT));
        writeSet(new File(out, "ar"), (byte) 0, true, arabic, amiri, ARABIC_SIZES);
        writeSet(new File(out, "txt"), (byte) 1, false, french, amiri, FRENCH_SIZES);
    }

    /**
     * Shapes Arabic words into presentation forms, one glyph a letter, each followed by its marks.
     * ICU takes some Quranic marks for letters that break the joining, so the letters are shaped alone.
     */
    static String shape(ArabicShaping shaping, String text) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String word : text.split(" ")) {
            StringBuilder letters = new StringBuilder();
            List<String> marks = new ArrayList<>();
            List<Boolean> wasla = new ArrayList<>();
            for (char c : word.toCharArray()) {
                if (Character.getType(c) == Character.NON_SPACING_MARK && letters.length() > 0) {
                    marks.set(marks.size() - 1, marks.get(marks.size() - 1) + c);
                    continue;
                }
                // ICU does not join alef wasla: shape it as an alef, unless a lam would make a ligature of it
                boolean alef = c == '\u0671' && (letters.length() == 0 || letters.charAt(letters.length() - 1) != '\u0644');
                letters.append(alef ? '\u0627' : c);
                marks.add("");
                wasla.add(alef);
            }
            String shaped = shaping.shape(letters.toString());
            out.append(out.length() > 0 ? " " : "");
            for (int i = 0; i < shaped.length(); i++) {
                char c = shaped.charAt(i);
                if (wasla.get(i)) {
                    out.append(c == '\uFE8E' ? '\uFB51' : '\uFB50');
                } else if (c != ' ') {
                    // a space stands after a lam-alef ligature
                    out.append(c);
                }
                out.append(marks.get(i));
            }
        }
        return out.toString();
    }

    /** The words of a text, separated by one space */
    static String words(String text) {
        return text.trim().replaceAll("[\\s\u2009]+", " ");
    }

    /** Quarter file number -> {startSurah, startVerse, endSurah, endVerse}, read from SiparaIndex */
    static Map<Integer, int[]> readQuarters() throws IOException {
        Map<Integer, int[]> quarters = new LinkedHashMap<>();
        Pattern part = Pattern.compile("new PartRanges\\((\\d+),(.*)\\),?$");
        Pattern range = Pattern.compile("new VerseRange\\((\\d+), (\\d+), (\\d+), (\\d+)\\)");
        for (String line : Files.readAllLines(new File(INDEX).toPath())) {
            Matcher p = part.matcher(line.trim());
            if (!p.matches()) {
                continue;
            }
            int sipara = Integer.parseInt(p.group(1));
            Matcher m = range.matcher(p.group(2));
            for (int q = 0; m.find(); q++) {
                quarters.put(sipara * 4 + q, new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                    Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))});
            }
        }
        return quarters;
    }

    static void writeBundle(File source, File bundle) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(source.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                lines.add(line);
            }
        }
        bundle.getParentFile().mkdirs();
        try (DataOutputStream os = new DataOutputStream(new FileOutputStream(bundle))) {
            os.writeInt(lines.size());
            for (String line : lines) {
                int eq = line.indexOf('=');
                os.writeInt(Integer.parseInt(line.substring(0, eq)));
                os.writeUTF(line.substring(eq + 1));
            }
        }
    }

    /** Writes the texts of one language and its three font sets */
    static void writeSet(File dir, byte code, boolean mirrored, Map<Integer, StringBuilder> texts, Font font, int[] sizes)
            throws IOException {
        TreeSet<Character> used = new TreeSet<>();
        for (StringBuilder text : texts.values()) {
            for (int i = 0; i < text.length(); i++) {
                if (CONTROLS.indexOf(text.charAt(i)) < 0) {
                    used.add(text.charAt(i));
                }
            }
        }
        char[] chars = new char[256];
        int n = 1 + CONTROLS.length();
        CONTROLS.getChars(0, CONTROLS.length(), chars, 1);
        for (char c : used) {
            if (n == 256) {
                throw new IllegalStateException(dir + ": more than 256 glyphs");
            }
            chars[n++] = c;
        }
        dir.mkdirs();
        String table = new String(chars);
        for (Map.Entry<Integer, StringBuilder> text : texts.entrySet()) {
            String s = text.getValue().toString();
            try (DataOutputStream os = new DataOutputStream(new FileOutputStream(new File(dir, "" + text.getKey())))) {
                os.writeByte(code);
                os.writeInt(s.length());
                for (int i = 0; i < s.length(); i++) {
                    os.writeByte(table.indexOf(s.charAt(i)) - 128);
                }
            }
        }
        for (int kind = 0; kind < 3; kind++) {
            int[] advances = writeFont(new File(dir, "2" + kind), code, (byte) kind, mirrored, chars,
                    font.deriveFont((float) sizes[kind]));
            if (kind == 2) {
                checkWords(dir, texts, chars, advances);
            }
        }
    }

    /** Fails when a word is wider than the screen: TextDecoder could never place it */
    static void checkWords(File dir, Map<Integer, StringBuilder> texts, char[] chars, int[] advances) {
        String table = new String(chars);
        for (StringBuilder text : texts.values()) {
            for (String word : text.toString().split(" ")) {
                int width = advances[' '] + 1;
                for (int i = 0; i < word.length(); i++) {
                    width += advances[table.indexOf(word.charAt(i))];
                }
                if (width >= SCREEN_WIDTH) {
                    throw new IllegalStateException(dir + ": word wider than the screen: " + word);
                }
            }
        }
    }

    /** Renders one font set; returns the advances that count in a line (none for marks) */
    static int[] writeFont(File file, byte code, byte kind, boolean mirrored, char[] chars, Font font)
            throws IOException {
        FontRenderContext frc = new FontRenderContext(null, true, true);
        GlyphVector[] glyphs = new GlyphVector[256];
        Rectangle[] ink = new Rectangle[256];
        boolean[] marks = new boolean[256];
        int top = 0;
        int bottom = 0;
        double letters = 0;
        int letterCount = 0;
        for (int i = 7; i < 256 && chars[i] != 0; i++) {
            glyphs[i] = font.createGlyphVector(frc, new char[] {chars[i]});
            ink[i] = glyphs[i].getGlyphPixelBounds(0, frc, 0, 0);
            int type = Character.getType(chars[i]);
            marks[i] = type == Character.NON_SPACING_MARK || type == Character.ENCLOSING_MARK;
            // The small high pause marks would double the line height: they are drawn lower
            if (!ink[i].isEmpty() && (chars[i] < '\u06D6' || chars[i] > '\u06DC')) {
                top = Math.min(top, ink[i].y);
                bottom = Math.max(bottom, ink[i].y + ink[i].height);
            }
            if (!marks[i]) {
                letters += glyphs[i].getGlyphMetrics(0).getAdvanceX();
                letterCount++;
            }
        }
        int baseline = -top;
        int height = bottom - top + 1;
        // Marks are drawn from the left edge of the letter before them: centre them on an average letter
        int letterWidth = (int) Math.round(letters / letterCount);

        byte[] widths = new byte[256];
        byte[] bearings = new byte[256];
        int[] advances = new int[256];
        int[][] pairs = new int[256][2];
        int x = 0;
        int y = 0;
        List<int[]> cells = new ArrayList<>();
        for (int i = 0; i < 256; i++) {
            int width;
            if (chars[i] == ' ') {
                width = font.getSize() / 4;
            } else if (glyphs[i] == null) {
                width = 0;
            } else if (marks[i]) {
                width = Math.max(letterWidth / 2 + (ink[i].width + 1) / 2, ink[i].width + 1);
                // Stack the next mark beyond this one: up above the letter, down below it
                int shift = ink[i].height + 1;
                bearings[i] = (byte) (ink[i].y + ink[i].height <= 0 ? -shift : shift);
            } else {
                width = (int) Math.round(glyphs[i].getGlyphMetrics(0).getAdvanceX());
                if (mirrored) {
                    // The cell holds all the ink of an Arabic letter: the advance clips what ImageBlock draws
                    width = Math.max(width, ink[i].x + ink[i].width) - Math.min(0, ink[i].x);
                }
            }
            if (x + width > ATLAS_WIDTH) {
                x = 0;
                y += height;
            }
            widths[i] = (byte) width;
            advances[i] = marks[i] ? 0 : width;
            pairs[i][0] = x;
            pairs[i][1] = y;
            cells.add(new int[] {i, x, y, width});
            x += width;
        }

        BufferedImage atlas = new BufferedImage(ATLAS_WIDTH, y + height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = atlas.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.BLACK);
        for (int[] cell : cells) {
            int i = cell[0];
            if (glyphs[i] == null || cell[3] == 0) {
                continue;
            }
            g.setClip(cell[1], cell[2], cell[3], height);
            AffineTransform at = new AffineTransform();
            if (marks[i]) {
                at.translate(cell[1] + cell[3] - ink[i].width - ink[i].x - 1,
                        cell[2] + baseline + Math.max(0, top - ink[i].y));
            } else {
                double advance = glyphs[i].getGlyphMetrics(0).getAdvanceX();
                at.translate(cell[1] - (mirrored ? Math.min(0, ink[i].x) : 0), cell[2] + baseline);
                // Joined letters meet exactly: scale each to its whole-pixel advance
                at.scale(Math.round(advance) / advance, 1);
            }
            g.fill(at.createTransformedShape(glyphs[i].getOutline()));
        }
        g.dispose();
        ImageIO.write(atlas, "png", new File(file.getPath() + "0"));

        try (DataOutputStream os = new DataOutputStream(new FileOutputStream(file.getPath() + "1"))) {
            os.writeByte(code);
            os.writeByte(kind);
            os.writeBoolean(mirrored);
            os.writeInt(256);
            for (char c : chars) {
                os.writeChar(c);
            }
            os.writeInt(256);
            os.write(widths);
            os.writeInt(256);
            os.write(bearings);
            os.writeInt(256);
            for (boolean mark : marks) {
                os.writeBoolean(mark);
            }
            os.writeInt(0);
            os.writeInt(height);
            os.writeInt(256);
            for (int[] pair : pairs) {
                os.writeChar(pair[0]);
                os.writeChar(pair[1]);
            }
        }
        return advances;
    }
}
