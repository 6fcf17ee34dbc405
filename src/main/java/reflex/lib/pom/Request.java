package reflex.lib.pom;

/**
 * One call of a scheduled method: its category, the method's name, the parent request and the
 * arguments.
 */
public abstract class Request {
    private Category itsCategory;
    private String itsName;
    private Request itsParent;
    private Object[] itsParams;

    public Request() {
    }

    public Request(Category aCategory, String aName, Request aParent,
	    Object[] aParams) {
	set(aCategory, aName, aParent, aParams);
    }

    public void set(Category aCategory, String aName, Request aParent,
	    Object[] aParams) {
	itsCategory = aCategory;
	itsName = aName;
	itsParent = aParent;
	itsParams = aParams;
    }

    public void reset() {
	itsCategory = null;
	itsName = null;
	itsParent = null;
	itsParams = null;
    }

    public Category getCategory() {
	return itsCategory;
    }
}
