package mobi.zalvabex.keypad;

/**
 * Entry type of ThemeActivity's crop option list.
 */
public class CropOption {
}
