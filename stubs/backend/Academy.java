// Part of the stand-in for the app's backend (the real server does not exist).
package backend;

final class Academy {

    private Academy() {
    }

    static void register() {
    }
}
