/*
 * Holds nine app-wide feature switches as static fields filled from a builder. build() runs the
 * private constructor, which overwrites all nine statics at once, and countEnabledFlags() reads
 * them back. The object returned by build() has no fields of its own, so the latest build() wins.
 */
package app.chat.message.util;

public class FeatureFlags {
	public static boolean flagOne;
	public static boolean flagTwo;
	public static boolean flagThree;
	public static boolean flagFour;
	public static boolean flagFive;
	public static boolean flagSix;
	public static boolean flagSeven;
	public static boolean flagEight;
	public static boolean flagNine;

	// The builder's flags are copied in a shifted order: flagNine feeds flagTwo.
	private FeatureFlags(FeatureFlagsBuilder builder) {
		flagOne = builder.flagOne;
		flagTwo = builder.flagNine;
		flagThree = builder.flagTwo;
		flagFour = builder.flagThree;
		flagFive = builder.flagFour;
		flagSix = builder.flagFive;
		flagSeven = builder.flagSix;
		flagEight = builder.flagSeven;
		flagNine = builder.flagEight;
	}

	/**
	 * Counts the statics that are true, so the result ranges from 0 to 9 and reflects whichever
	 * build() ran last. Before any build all flags are false and the count is 0.
	 */
	public static int countEnabledFlags() {
		int count = 0;
		if (flagOne) count++;
		if (flagTwo) count++;
		if (flagThree) count++;
		if (flagFour) count++;
		if (flagFive) count++;
		if (flagSix) count++;
		if (flagSeven) count++;
		if (flagEight) count++;
		if (flagNine) count++;
		return count;
	}

	public static final class FeatureFlagsBuilder {
		public boolean flagOne;
		public boolean flagTwo;
		public boolean flagThree;
		public boolean flagFour;
		public boolean flagFive;
		public boolean flagSix;
		public boolean flagSeven;
		public boolean flagEight;
		public boolean flagNine;

		public FeatureFlagsBuilder() {
		}

		public FeatureFlags build() {
			return new FeatureFlags(this);
		}
	}
}
