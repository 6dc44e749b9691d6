/*
 * Tests that core.main, given an EBNF grammar file and input files, prints a parse tree for
 * matching input and a line-and-column error for failing input. Tests that toString stays the
 * default Object form until a Clojure var supplies an override.
 */
package zendario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import clojure.lang.AFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class coreTest {

	@Test
	public void mainPrintsTreeAndFailureReport() throws Exception {
		Path dir = Files.createTempDirectory("zendario");
		Path grammar = Files.writeString(dir.resolve("grammar.ebnf"), "S = A+ B\nA = 'a'\nB = 'b'\n");
		Path good = Files.writeString(dir.resolve("good.txt"), "aab");
		Path bad = Files.writeString(dir.resolve("bad.txt"), "aax");
		StringWriter out = new StringWriter();
		// Rebinding *out* to a StringWriter captures what main prints, and popping in finally
		// keeps the binding from leaking past this test.
		Var.pushThreadBindings(RT.map(RT.OUT, out));
		try {
			core.main(new String[] { grammar.toString(), good.toString(), bad.toString() });
		} finally {
			Var.popThreadBindings();
		}
		String printed = out.toString();
		assertTrue(printed, printed.startsWith("[:S [:A \"a\"] [:A \"a\"] [:B \"b\"]]\n"));
		// In "aax" the third character is neither 'a' nor 'b', so the error falls at column 3.
		assertTrue(printed, printed.contains("Parse error at line 1, column 3:"));
	}

	@Test
	public void toStringDelegatesOnlyWhenBound() {
		core c = new core();
		assertEquals("zendario.core@" + Integer.toHexString(c.hashCode()), c.toString());
		Var toStringVar = RT.var("instaparse-wrapper.core", "-toString");
		toStringVar.bindRoot(new AFn() {
			public Object invoke(Object self) {
				return "bound";
			}
		});
		try {
			assertEquals("bound", c.toString());
		} finally {
			// Unbinding the root afterwards lets other tests see the default toString again.
			toStringVar.unbindRoot();
		}
	}

}
