/*
 * Stand-in for the quick-pay (wallet) service that PayModel hands an order to (billing; not part of
 * this project). It takes the order info and answers with a result string of the form
 * resultStatus={NNNN};memo={...};result={...}. It answers unpaid (not 9000) unless a test sets it
 * paid.
 */
package quickpay;

public class QuickPay {
	private static boolean paid;
	private static String lastOrder;

	/** The wallet answers paid from now on (only tests call this). */
	public static synchronized void setPaid(boolean paid) {
		QuickPay.paid = paid;
	}

	/** The order info last handed to the wallet, or null. */
	public static synchronized String lastOrder() {
		return lastOrder;
	}

	/** Pays the order, as the wallet's pay screen does, and returns its result string. */
	public static synchronized String pay(String orderInfo) {
		lastOrder = orderInfo;
		return paid ? "resultStatus={9000};memo={支付成功};result={" + orderInfo + "}"
				: "resultStatus={6001};memo={支付未完成};result={}";
	}
}
