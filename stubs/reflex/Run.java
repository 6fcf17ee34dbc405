/*
 * Stand-in for the launcher of the reflective kernel that the library is written for, which can't
 * be had here. It runs the main class in a javassist.Loader and lets the -lp Translator change each
 * class of the working set as it loads, and does nothing more.
 */
package reflex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.Loader;
import javassist.NotFoundException;
import javassist.Translator;

public class Run {
    /** Usage: [-lp CLASS] [--working-set [+pattern,...]] MAIN [ARGS...] */
    public static void main(String[] args) throws Throwable {
	Map<String, String> options = new HashMap<>();
	int i = 0;
	while (args[i].startsWith("-")) {
	    options.put(args[i], args[i + 1]);
	    i += 2;
	}
	Translator config = (Translator) Class.forName(options.get("-lp"))
		.getDeclaredConstructor().newInstance();
	// "[+a.b.**,+c.*]": ** stands for any rest of a name, * for one part of it.
	List<String> workingSet = new ArrayList<>();
	for (String entry : options.getOrDefault("--working-set", "[]")
		.replaceAll("[\\[\\]\\s]", "").split(",")) {
	    if (entry.startsWith("+")) {
		workingSet.add(entry.substring(1).replace(".", "\\.")
			.replace("**", "\0").replace("*", "[^.]*").replace("\0", ".*"));
	    }
	}
	ClassPool pool = ClassPool.getDefault();
	Loader loader = new Loader(pool);
	loader.addTranslator(pool, new Translator() {
	    public void start(ClassPool aPool)
		    throws NotFoundException, CannotCompileException {
		config.start(aPool);
	    }

	    public void onLoad(ClassPool aPool, String aClassName)
		    throws NotFoundException, CannotCompileException {
		for (String pattern : workingSet) {
		    if (aClassName.matches(pattern)) {
			config.onLoad(aPool, aClassName);
			return;
		    }
		}
	    }
	});
	loader.run(args[i], Arrays.copyOfRange(args, i + 1, args.length));
    }
}
