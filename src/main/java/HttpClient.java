/*
 * Makes a blocking HTTP GET through the MIDP Connector and returns the whole response body as a
 * string. On any exception it returns a fixed notice instead, so a caller cannot tell a failure
 * apart from a body with that same text.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpClient{
	public static String httpGet(String url) {
		HttpConnection conn = null;
		InputStream input = null;
		
		StringBuffer sb = new StringBuffer();
		
		int response = 0;

		System.out.println("url="+url);
		
		try {
			conn = (HttpConnection) Connector.open(url);
	        conn.setRequestMethod(HttpConnection.GET);
	        input = conn.openInputStream();
	        // Each byte is appended as one char, with no charset decoding.
	        while((response = input.read()) != -1) {
	            sb.append((char)response);
	        }
	        
	        System.out.println("result="+sb.toString());
	        
	        return sb.toString();
		}catch(Exception e) {
			System.out.println("Exception at sendGet, exception="+e.toString());
			
			return "Server Not Response, or Network is not avaiable.\n";
		}finally {
			// The stream and the connection are closed in separate try blocks, so a failure
			// closing one still lets the other close.
			try {
				if(input != null) input.close();		
			}catch (Exception e) {				
			}
			try {
				if(conn != null) conn.close();
			}catch (Exception e) {				
			}
		}
	}
}
