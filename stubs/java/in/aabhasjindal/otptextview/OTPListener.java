/* Stand-in for otptextview's OTPListener (not served): told of each change to the typed code and of the code once all its digits are in. */
package in.aabhasjindal.otptextview;

public interface OTPListener {

    void onInteractionListener();

    void onOTPComplete(String otp);
}
