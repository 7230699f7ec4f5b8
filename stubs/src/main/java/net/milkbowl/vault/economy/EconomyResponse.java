// Stand-in (stubs/): written from this project's calls, not the real library.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    /**
     * Vault's ResponseType also has NOT_IMPLEMENTED; this stub has only two.
     */
    public enum ResponseType { SUCCESS, FAILURE }

    public final double amount;
    public final double balance;
    public final ResponseType type;
    public final String errorMessage;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.type = type;
        this.errorMessage = errorMessage;
    }
}
