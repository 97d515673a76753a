/*
 * Empty argument type passed to the ApiResponseTypeToken constructor.
 */
package app.install;

public class TypeTokenArg {

	public TypeTokenArg() {
		super();
	}
	
}
