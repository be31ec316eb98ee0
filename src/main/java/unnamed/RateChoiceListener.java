package unnamed;

/**
 * Told the choice made in the rate dialog: 0 rate, 1 later, 2 never.
 */
public interface RateChoiceListener {
    void onChoice(int choice);
}
