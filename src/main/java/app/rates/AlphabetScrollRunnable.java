package app.rates;

/**
 * Marks the letter of the first country shown once the index has been laid out.
 */
public final class AlphabetScrollRunnable implements Runnable {
    public final RateListFragment fragment;
    public final String[] alphabet;

    public AlphabetScrollRunnable(RateListFragment fragment, String[] alphabet) {
        this.fragment = fragment;
        this.alphabet = alphabet;
    }

    @Override
    public void run() {
        if (alphabet.length > 0) {
            fragment.alphabetIndex.setLetterToBold(alphabet[0]);
        }
    }
}
