/*
 * Declares an empty class that has no constants or members.
 */
package li.etc.mirk.tools;

public class Constants {
}
