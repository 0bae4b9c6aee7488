/*
 * The constructor accepts either four verse ranges, or only the first with the other three null,
 * and collects them into a local array of that size.
 */
package unnamed;

public final class PartRanges {
	public PartRanges(int siparaIndex, VerseRange part0, VerseRange part1, VerseRange part2, VerseRange part3) {
		if (part0 != null && part1 != null && part2 != null && part3 != null) {
			VerseRange[] parts = new VerseRange[4];
			parts[0] = part0;
			parts[1] = part1;
			parts[2] = part2;
			parts[3] = part3;
		}
		if (part0 != null && part1 == null && part2 == null && part3 == null) {
			VerseRange[] parts = new VerseRange[1];
			parts[0] = part0;
		}
	}
}
