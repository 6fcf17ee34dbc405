package reflex.lib.pom;

/**
 * A named category of methods, taken from POMSynchronizedMethod's category. Schedulers tell
 * requests apart by its name.
 */
public class Category {
    private final String itsName;

    public Category(String aName) {
	itsName = aName;
    }

    public String getName() {
	return itsName;
    }
}
