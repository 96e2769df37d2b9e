/*
 * Starts the game, holding it behind a subscription check when the TYPE application property is
 * set. With no TYPE the GameCanvas is shown at once. Otherwise startApp shows a status form and
 * runs run() on a new thread: mode 1 queries a remote server when its stored counter says to, and
 * mode 2 checks the DL_DATE property against the clock, both keeping a small record in the "check"
 * store. Results pass through the shared statusItem, lastResponse, authToken and wapUrl fields,
 * and commandAction turns the form's commands into retry, subscribe or exit.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Calendar;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// MIDlet 入口: 先做月租检查, 通过后进入游戏
public class Tiandijie_Midlet extends MIDlet implements CommandListener,
		Runnable {
	public Display display;
	public GameCanvas game;
	public Form gameForm;
	public int mode;
	private Form moreGamesForm = new Form("More Fun Game!");
	public Command exitCommand = new Command("离开", Command.EXIT, 1);
	public Command okCommand = new Command("确定", Command.OK, 1);
	public String promptText = "要玩更多好玩的游戏吗? 按下确定就可以获得更多精彩好玩的游戏喔!";
	public Command gameCommand;
	private static final Command retryCommand = new Command("重试", Command.OK, 1);
	private static final Command cancelCommand = new Command("取消",
			Command.CANCEL, 1);
	private static final Command quitCommand = new Command("离开", Command.EXIT, 1);
	private static final Command subscribeCommand = new Command("去月租网",
			Command.EXIT, 1);
	private boolean loginDone;
	/**
	 * Set when the user leaves the check form, so that a check still running on the other thread
	 * records a failure instead of starting the game.
	 */
	private boolean exiting;
	/**
	 * Filled by checkRemote with the auth URL when the return code is 0, and otherwise with the
	 * server's msg text, which run shows as the failure reason.
	 */
	private String authToken;
	/**
	 * Starts from the URL_WAP property and may be replaced by the server's wap= value; the
	 * subscribe command opens it.
	 */
	private String wapUrl;
	private Form checkForm;
	public static StringItem statusItem = new StringItem("", "");
	public String lastResponse = "";
	public RecordStore recordStore;
	public static StringBuffer logBuffer;
	public String downloadDate;
	public Calendar calendar;

	public Tiandijie_Midlet() {
		this.checkForm = new Form("检查月租");
		this.recordStore = null;
		this.downloadDate = "";
		this.calendar = Calendar.getInstance();
		this.initDisplay();
	}

	public void destroyApp(final boolean b) {

	}

	public void pauseApp() {
		
	}

	/**
	 * This can run again after a pause, so the game thread is only restarted when it is no longer
	 * alive. The two TYPE values differ only in the mode that run reads, and any other non-null
	 * TYPE shows nothing.
	 */
	public void startApp() throws MIDletStateChangeException {
		final String appProperty = this.getAppProperty("TYPE");
		if (appProperty != null) {
			if (appProperty.equals("TCC")) {
				this.mode = 1;
				System.out.println("1");
				if (!this.loginDone) {
					this.checkForm.addCommand(Tiandijie_Midlet.cancelCommand);
					this.checkForm.setCommandListener(this);
					this.wapUrl = this.getAppProperty("URL_WAP");
					Tiandijie_Midlet.statusItem.setText("连接月租伺服机中...");
					this.checkForm.append(Tiandijie_Midlet.statusItem);
					Display.getDisplay(this).setCurrent(this.checkForm);
					new Thread(this).start();
				} else {
					this.showScreen(this.game);
					if (!this.game.gameThread.isAlive()) {
						this.game.startThread();
					}
				}
			} else if (appProperty.equals("FET")) {
				this.mode = 2;
				if (this.loginDone) {
					this.showScreen(this.game);
					if (!this.game.gameThread.isAlive()) {
						this.game.startThread();
					}
				} else {
					this.checkForm.addCommand(Tiandijie_Midlet.cancelCommand);
					this.checkForm.setCommandListener(this);
					this.wapUrl = this.getAppProperty("URL_WAP");
					Tiandijie_Midlet.statusItem.setText("连接月租伺服机中...");
					this.checkForm.append(Tiandijie_Midlet.statusItem);
					Display.getDisplay(this).setCurrent(this.checkForm);
					new Thread(this).start();
				}
				System.out.println("2");
			}
		} else {
			this.showScreen(this.game);
			if (!this.game.gameThread.isAlive()) {
				this.game.startThread();
			}
		}
	}

	/**
	 * A non-empty demo property returns before any check, so the game is not started from here.
	 */
	public void run() {
		final String appProperty = this.getAppProperty("demo");
		System.out.println("ddddddddddddddddddd" + appProperty);
		try {
			if (appProperty != null && !appProperty.equals("")) {
				return;
			}
			if (this.mode == 1) {
				int n;
				// Mode 1 keeps two bytes: byte 0 counts launches since the last remote check and
				// byte 1 is 1 after a successful check. If either byte is 0 the server is queried.
				// After a good check the record becomes [1,1], then [2,1], [3,1] and [4,1]; at 4,
				// n becomes -1, so [0,1] is saved and the next launch checks again.
				this.recordStore = RecordStore.openRecordStore("check", true);
				if (this.recordStore.getNumRecords() == 0) {
					this.recordStore.addRecord(new byte[2], 0, 2);
				}
				final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
						this.recordStore.getRecord(1));
				n = byteArrayInputStream.read();
				int read = byteArrayInputStream.read();
				if (read == 0 || n == 0) {
					read = 0;
					String authUrl;
					String s;
					try {
						// A true result means return code 0 and authToken is the URL to query;
						// otherwise authToken holds the server's message and is shown as the
						// failure.
						if (this.checkRemote(this.getAppProperty("URL_CHECK"))) {
							authUrl = this.authToken;
							s = this.checkAuth(authUrl);
						} else {
							authUrl = this.authToken;
							if (authUrl == null) {
								s = "FAILED";
							} else {
								s = this.authToken;
							}
						}
						// n = -1 is saved as 0, so the next launch checks again.
						if (this.exiting) {
							n = -1;
						} else if (s == "OK") {
							read = 1;
							this.showScreen(this.game);
							if (!this.game.gameThread.isAlive()) {
								this.game.startThread();
							}
						} else if (s == "FAILED") {
							n = -1;
							Tiandijie_Midlet.statusItem.setText("伺服机暂时无法连线");
							Tiandijie_Midlet.statusItem.setText(this.lastResponse);
							System.out.println("22222222222222222");
							this.checkForm.removeCommand(Tiandijie_Midlet.cancelCommand);
							this.checkForm.addCommand(Tiandijie_Midlet.quitCommand);
							this.checkForm.addCommand(Tiandijie_Midlet.retryCommand);
							this.checkForm.addCommand(Tiandijie_Midlet.subscribeCommand);
						} else {
							n = -1;
							Tiandijie_Midlet.statusItem.setText(s);
							Tiandijie_Midlet.statusItem.setText(this.lastResponse);
							this.checkForm.removeCommand(Tiandijie_Midlet.cancelCommand);
							this.checkForm.addCommand(Tiandijie_Midlet.quitCommand);
							this.checkForm.addCommand(Tiandijie_Midlet.subscribeCommand);
						}
					} catch (IOException ex2) {
						final IOException ex = ex2;
						this.showError(String.valueOf(
								Tiandijie_Midlet.statusItem.getText())
								+ "\n"
								+ ex.toString()
								+ "\n"
								+ Tiandijie_Midlet.logBuffer.toString());
					} catch (SecurityException ex3) {
						this.showError("请玩家允许这程式使用网路!");
					}
				} else {
					read = 1;
					if (n >= 4) {
						n = -1;
					}
					this.showScreen(this.game);
					if (!this.game.gameThread.isAlive()) {
						this.game.startThread();
					}
				}
				this.saveRecord(n, read);
				return;
			} else {
				if (this.mode != 2) {
					return;
				}
				int n3 = 0;
				// Mode 2 keeps three bytes: byte 0 is a launch counter, byte 1 is rewritten with
				// the result, and byte 2 becomes 1 for a valid date and 2 for an invalid one.
				this.recordStore = RecordStore.openRecordStore("check", true);
				if (this.recordStore.getNumRecords() == 0) {
					this.recordStore.addRecord(new byte[3], 0, 3);
				}
				final ByteArrayInputStream byteArrayInputStream2 = new ByteArrayInputStream(
						this.recordStore.getRecord(1));
				final int read2 = byteArrayInputStream2.read();
				String s2 = null;
				byteArrayInputStream2.read();
				final int n4 = 0;
				final int n5 = 0;
				final int read3 = byteArrayInputStream2.read();
				System.out.println("lastPlayable=" + read3);
				// Once byte 2 is 2, the date is never checked again and nothing is saved, so every
				// later launch fails the same way.
				if (read3 == 2) {
					s2 = "FAILED";
				} else {
					n3 = this.isSubscriptionValid();
					if (n3 == 0) {
						this.saveRecordWithFlag(read2, 0, 2);
						s2 = "FAILED";
					} else {
						this.saveRecordWithFlag(read2, 1, 1);
						s2 = "OK";
					}
				}
				if (s2.equals("FAILED")) {
					Tiandijie_Midlet.statusItem.setText(this.lastResponse);
					this.checkForm.removeCommand(Tiandijie_Midlet.cancelCommand);
					this.checkForm.addCommand(Tiandijie_Midlet.quitCommand);
					this.checkForm.addCommand(Tiandijie_Midlet.subscribeCommand);
					return;
				}
				this.showScreen(this.game);
				if (!this.game.gameThread.isAlive()) {
					this.game.startThread();
				}
			}
		} catch (RecordStoreException ex4) {
			if (this.recordStore != null) {
				try {
					this.recordStore.closeRecordStore();
				} catch (RecordStoreException ex5) {
				}
			}
		}
	}

	public void commandAction(final Command command, final Displayable displayable) {
		if (displayable == this.gameForm && command == this.gameCommand) {
			// 场景值保持不变
			if (this.game.mode == 3) {
				this.game.mode = 3;
			} else if (this.game.mode == 37) {
				this.game.mode = 37;
			}
			this.showScreen(this.game);
			this.gameForm = null;
			if (!this.game.gameThread.isAlive()) {
				this.game.startThread();
			}
		} else {
			if (displayable == this.checkForm) {
				if (command == Tiandijie_Midlet.retryCommand) {
					this.checkForm.removeCommand(Tiandijie_Midlet.quitCommand);
					this.checkForm.removeCommand(Tiandijie_Midlet.retryCommand);
					this.checkForm.addCommand(Tiandijie_Midlet.cancelCommand);
					Tiandijie_Midlet.statusItem.setText("连接月租伺服机中...");
					new Thread(this).start();
					return;
				}
				// Subscribe opens wapUrl before exiting; every other command on the check form,
				// such as cancel or quit, just exits.
				if (command == Tiandijie_Midlet.subscribeCommand) {
					try {
						this.platformRequest(this.wapUrl);
					} catch (ConnectionNotFoundException ex) {
					}
				}
				// exiting is set first so that a check thread still running sees the user has
				// left.
				this.exiting = true;
				System.out.println("exit");
				this.destroyApp(true);
				this.notifyDestroyed();
			} else {
				if (displayable == this.moreGamesForm) {
					if (command == this.exitCommand) {
						this.exitGame();
					} else {
						// The OK command opens the more-games page and exits only if the request
						// succeeds; a failure leaves the form on screen.
						try {
							this.platformRequest("http://moregames.example/");
							this.exitGame();
						} catch (Exception ex2) {
							System.out.println("URL not found");
						}
					}
				}
			}
		}
	}

	/**
	 * Writes the mode 1 record as [n + 1, n2] and closes the store, so n = -1 is stored as 0. The
	 * store must be open and must already hold record 1, which run ensures.
	 */
	private void saveRecord(final int n, final int n2) throws RecordStoreException {
		final byte[] data = new byte[2];
		data[0] = (byte) (n + 1);
		data[1] = (byte) n2;
		this.recordStore.setRecord(1, data, 0, data.length);
		this.recordStore.closeRecordStore();
	}

	/**
	 * Queries authUrl and maps the single digit after "retcode=" to a result: 1 gives "OK", while
	 * 0, 2 and 9 give user messages. Any other digit, or a body without retcode=, returns the body
	 * itself, and a null body gives "FAILED". authUrl must contain '?', since substring(0, index)
	 * throws when it is missing.
	 */
	public final String checkAuth(final String authUrl) throws IOException {
		final int index = authUrl.indexOf("?");
		final String substring = authUrl.substring(index + 1);
		final String substring2 = authUrl.substring(0, index);
		final HttpClient httpClient = new HttpClient();
		System.out.println("authur=" + authUrl);
		final String httpGet = HttpClient.httpGet(authUrl);
		if (httpGet == null) {
			return "FAILED";
		}
		final int index2 = httpGet.indexOf("retcode=");
		this.lastResponse = httpGet;
		if (index2 == -1) {
			return httpGet;
		}
		final int int1 = Integer.parseInt(httpGet.substring(index2 + 8,
				index2 + 9));
		System.out.println("value=" + int1);
		String s = httpGet;
		switch (int1) {
		case 1: {
			s = "OK";
			break;
		}
		case 0: {
			s = "使用者尚未申请服务";
			break;
		}
		case 2: {
			s = "您使用的浏览器不支援";
			break;
		}
		case 9: {
			s = "伺服机不明错误";
			break;
		}
		}
		return s;
	}

	/**
	 * Sends s?gameid=<gameid> and parses the number between "return=" and the next ';'. Code 0
	 * stores the auth= and wap= values and returns true; any other code stores the msg= value in
	 * authToken and returns false. A request error is only logged, which leaves the body empty.
	 */
	private boolean checkRemote(final String s) throws IOException {
		String httpGet = "";
		try {
			final HttpClient httpClient = new HttpClient();
			System.out.println("URL="
					+ s
					+ "?gameid="
					+ ((MIDlet) this).getAppProperty("gameid"));
			httpGet = HttpClient.httpGet(String.valueOf(s) + "?gameid="
					+ ((MIDlet) this).getAppProperty("gameid"));
			System.out.println("result= " + httpGet);
		} catch (Exception ex) {
			System.out.println("exception");
		}
		final int index = httpGet.indexOf("return=");
		final byte byteValue = Byte.parseByte(httpGet.substring(index + 7,
				httpGet.indexOf(";", index + 7)));
		System.out.println("code=" + byteValue);
		if (byteValue == 0) {
			final int index2 = httpGet.indexOf("auth=");
			this.authToken = httpGet.substring(index2 + 5,
					httpGet.indexOf(";", index2 + 5));
			final int index3 = httpGet.indexOf("wap=");
			this.wapUrl = httpGet.substring(index3 + 4,
					httpGet.indexOf(";", index3 + 4));
			System.out.print("checkurl=" + this.authToken + "\n");
			return true;
		}
		final int index4 = httpGet.indexOf("msg=");
		this.authToken = httpGet.substring(index4 + 4,
				httpGet.indexOf(";", index4 + 4));
		return false;
	}

	/**
	 * Replaces cancel with quit and retry so the user can repeat the check after a network or
	 * permission error.
	 */
	private void showError(final String s) {
		Tiandijie_Midlet.statusItem.setText(s);
		this.checkForm.removeCommand(Tiandijie_Midlet.cancelCommand);
		this.checkForm.addCommand(Tiandijie_Midlet.quitCommand);
		this.checkForm.addCommand(Tiandijie_Midlet.retryCommand);
	}

	private void saveRecordWithFlag(final int n, final int n2, final int n3) throws RecordStoreException {
		final byte[] data = new byte[3];
		data[0] = (byte) (n + 1);
		data[1] = (byte) n2;
		data[2] = (byte) n3;
		this.recordStore.setRecord(1, data, 0, data.length);
		this.recordStore.closeRecordStore();
	}

	// 以下载日期为起点, 约 31 天内有效
	public final int isSubscriptionValid() {
		this.downloadDate = ((MIDlet) this).getAppProperty("DL_DATE");
		final int int1 = Integer.parseInt(this.downloadDate.substring(0, 4));
		final int int2 = Integer.parseInt(this.downloadDate.substring(4, 6));
		final int int3 = Integer.parseInt(this.downloadDate.substring(6, 8));
		System.out.println(String.valueOf(int1) + "/" + int2 + "/" + int3);
		// DL_DATE must start with eight digits in yyyymmdd order. Calendar fields 1, 2 and 5 are
		// year, zero-based month and day. Both dates become rough day counts, (year - 2000) * 365
		// + month * 31 + day. For example, month 1 day 15 and month 2 day 10 of the same year
		// differ by 31 + 10 - 15 = 26, which is within 31, so the result is 1. A clock before year
		// 2000, or one earlier than the download date, gives 0.
		final int value = this.calendar.get(1);
		final int n = this.calendar.get(2) + 1;
		if (value < 2000) {
			return 0;
		}
		final int n2 = (value - 2000) * 365 + n * 31 + this.calendar.get(5);
		if (n2 < (int1 - 2000) * 365 + int2 * 31 + int3) {
			return 0;
		}
		if (n2 - ((int1 - 2000) * 365 + int2 * 31 + int3) > 31) {
			return 0;
		}
		return 1;
	}

	public final void showMoreGames() {
		this.moreGamesForm.setCommandListener(this);
		this.showScreen(this.moreGamesForm);
		this.moreGamesForm.addCommand(this.exitCommand);
		this.moreGamesForm.addCommand(this.okCommand);
		this.moreGamesForm.append(this.promptText);
	}

	/**
	 * Called from the constructor so that game exists before startApp or any command uses it.
	 */
	public final void initDisplay() {
		this.display = Display.getDisplay(this);
		this.game = new GameCanvas(this);
	}

	public final void showScreen(final Displayable displayable) {
		this.display.setCurrent(displayable);
	}

	public final void exitGame() {
		this.destroyApp(true);
		this.notifyDestroyed();
	}

	static {
		Tiandijie_Midlet.logBuffer = new StringBuffer();
	}
}
