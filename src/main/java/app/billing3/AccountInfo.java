package app.billing3;

public final class AccountInfo {
  public String accountId;

  // Not meant to be called.
  private AccountInfo() {
    throw null;
  }

  public final String getAccountId() {
    return accountId;
  }

  /**
   * The argument is ignored and accountId stays null until callers assign it.
   */
  public AccountInfo(int i) {}

  public static final class AccountInfoHelper {
    // Not meant to be called.
    private AccountInfoHelper() {
      throw null;
    }
  }
}
