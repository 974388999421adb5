/*
 * Prints the stack trace of any exception that a thread leaves uncaught.
 */
package app.error;

/**
 * 捕まえられなかった例外のトレースを出力する
 */
public final class ExceptionHandler implements Thread.UncaughtExceptionHandler
{
	public final void uncaughtException(Thread t, Throwable e)
	{
		e.printStackTrace();
	}
}
