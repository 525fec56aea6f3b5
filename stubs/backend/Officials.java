// Part of the stand-in for the app's backend (the real server does not exist).
package backend;

final class Officials {

    private Officials() {
    }

    static void register() {
    }
}
