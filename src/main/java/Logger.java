/**
 * Prints each log message as its own line on standard output.
 */
public final class Logger {
	//输出日志信息
	public static void log(String msg) {
		System.out.println(msg);
	}
}
