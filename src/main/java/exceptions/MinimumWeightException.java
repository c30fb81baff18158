/*
 * Checked exception that only carries a message, passed straight to Exception.
 */
package exceptions;

public class MinimumWeightException extends Exception{
	public MinimumWeightException(String text){
		super(text);
	}
}
