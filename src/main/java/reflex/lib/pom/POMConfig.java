package reflex.lib.pom;

import java.util.HashMap;
import java.util.Map;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtField;
import javassist.CtMethod;
import javassist.CtNewMethod;
import javassist.NotFoundException;
import javassist.Translator;
import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.annotation.Annotation;
import javassist.bytecode.annotation.StringMemberValue;

/**
 * Binds scheduled classes to their schedulers and changes each scheduled class as it loads, so
 * that every call of a POMSynchronizedMethod passes through the object's metaobject.
 */
public abstract class POMConfig implements Translator {
    private static final String METAOBJECT = "reflex.lib.pom.impl.lock.LockPOMMetaobject";
    private final Map<String, String> itsSchedulers = new HashMap<>();

    /**
     * Binds the scheduled classes with schedule().
     */
    protected abstract void initPOM();

    protected void schedule(String aClassName, String aSchedulerClassName) {
	itsSchedulers.put(aClassName, aSchedulerClassName);
    }

    public void start(ClassPool aPool) {
	initPOM();
    }

    /**
     * Gives a scheduled class a metaobject field and runs each POMSynchronizedMethod's body, moved
     * to name$pom, between the metaobject's enter and leave.
     */
    public void onLoad(ClassPool aPool, String aClassName)
	    throws NotFoundException, CannotCompileException {
	String scheduler = itsSchedulers.get(aClassName);
	if (scheduler == null) {
	    return;
	}
	CtClass cc = aPool.get(aClassName);
	cc.addField(CtField.make("private final " + METAOBJECT + " pom$mo;", cc),
		"new " + METAOBJECT + "(new " + scheduler + "(this))");
	for (CtMethod m : cc.getDeclaredMethods()) {
	    AnnotationsAttribute attr = (AnnotationsAttribute) m.getMethodInfo()
		    .getAttribute(AnnotationsAttribute.visibleTag);
	    Annotation a = (attr == null) ? null
		    : attr.getAnnotation(POMSynchronizedMethod.class.getName());
	    if (a == null) {
		continue;
	    }
	    String name = m.getName();
	    String category = ((StringMemberValue) a.getMemberValue("category")).getValue();
	    cc.addMethod(CtNewMethod.copy(m, name + "$pom", cc, null));
	    m.setBody("{ reflex.lib.pom.Request req = pom$mo.enter(\"" + category + "\", \""
		    + name + "\", $args); try { return ($r) " + name
		    + "$pom($$); } finally { pom$mo.leave(req); } }");
	}
    }
}
