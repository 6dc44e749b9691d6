package zendario;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

/**
 * Java entry class for the instaparse-wrapper.core namespace. Each method
 * delegates to the matching var in that namespace when the var is bound to
 * a value, and otherwise falls back to the default behaviour.
 */
public class core {

	private static final Var mainVar = Var.internPrivate(
			"instaparse-wrapper.core", "-main");
	private static final Var equalsVar = Var.internPrivate(
			"instaparse-wrapper.core", "-equals");
	private static final Var toStringVar = Var.internPrivate(
			"instaparse-wrapper.core", "-toString");
	private static final Var hashCodeVar = Var.internPrivate(
			"instaparse-wrapper.core", "-hashCode");
	private static final Var cloneVar = Var.internPrivate(
			"instaparse-wrapper.core", "-clone");

	static {
		try {
			// Loading the namespace here binds the vars before any method can run; a load failure
			// stops class initialisation.
			Util.loadWithClass("/instaparse_wrapper/core", core.class);
		} catch (Throwable t) {
			// The throw keyword only satisfies the compiler, since rethrow never returns normally.
			throw rethrow(t);
		}
	}

	public boolean equals(Object other) {
		// The isBound check sends an undefined -equals to the inherited behaviour.
		Object fn = equalsVar.isBound() ? equalsVar.get() : null;
		// The var must return a Boolean; any other value or nil throws here.
		return fn != null ? ((Boolean) ((IFn) fn).invoke(this, other)).booleanValue()
				: super.equals(other);
	}

	public String toString() {
		Object fn = toStringVar.isBound() ? toStringVar.get() : null;
		return fn != null ? (String) ((IFn) fn).invoke(this)
				: super.toString();
	}

	public int hashCode() {
		Object fn = hashCodeVar.isBound() ? hashCodeVar.get() : null;
		// A Long result is narrowed to int by intValue.
		return fn != null ? ((Number) ((IFn) fn).invoke(this)).intValue()
				: super.hashCode();
	}

	public Object clone() throws CloneNotSupportedException {
		Object fn = cloneVar.isBound() ? cloneVar.get() : null;
		return fn != null ? ((IFn) fn).invoke(this)
				: super.clone();
	}

	/**
	 * Entry point; passes the arguments on to the -main var.
	 */
	public static void main(String[] args) {
		Object fn = mainVar.isBound() ? mainVar.get() : null;
		// An empty args array becomes an empty seq, so -main gets no arguments.
		if (fn != null)
			((IFn) fn).applyTo(RT.seq(args));
		else
			throw new UnsupportedOperationException(
					"instaparse-wrapper.core/-main not defined");
	}

	/**
	 * Throws any throwable without having to declare checked exceptions.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
