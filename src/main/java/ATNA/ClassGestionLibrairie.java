/*
 * Loads a native library when the class initializes, then main calls its native method.
 */
package atna;

public class ClassGestionLibrairie {
	static
    {
        System.loadLibrary( "TestDll" );
    }
	
	/**
	 * Its body is resolved from the loaded library at call time.
	 */
	public native void FonctionDll();
	
	public static void main (String args[]) {
		ClassGestionLibrairie Test = new ClassGestionLibrairie();
		Test.FonctionDll();
	}

}
