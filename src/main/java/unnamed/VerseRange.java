/*
 * A mutable value holder whose four public int fields are set by the constructor and can be read
 * or reassigned by any caller.
 */
package unnamed;

/** Verses from startSurah:startVerse to endSurah:endVerse inclusive. */
public final class VerseRange {

    public int startSurah;
    public int startVerse;
    public int endSurah;
    public int endVerse;

    /**
     * Stores the arguments unchanged without checks, so an end before the start is kept as given.
     */
    public VerseRange(int startSurah, int startVerse, int endSurah, int endVerse) {
        this.startSurah = startSurah;
        this.startVerse = startVerse;
        this.endSurah = endSurah;
        this.endVerse = endVerse;
    }
}
