// Stands in for the B4A runtime's Bit keywords (bitwise operations), written from the app's callers.
package anywheresoftware.b4a.keywords;

public class Bit {
	public static int Or(int a, int b) {
		return a | b;
	}

	public static int Xor(int a, int b) {
		return a ^ b;
	}
}
