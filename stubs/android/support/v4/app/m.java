package android.support.v4.app;

/**
 * Stand-in for the shrunk name of the support library's FragmentActivity: hands on to the served
 * support-v4 FragmentActivity. f() gives its fragment manager, whose a() begins a transaction.
 */
public class m extends FragmentActivity {

    public Manager f() {
        return new Manager(getSupportFragmentManager());
    }

    public static class Manager {
        private final FragmentManager manager;

        Manager(FragmentManager manager) {
            this.manager = manager;
        }

        /** Begins a transaction. */
        public Transaction a() {
            return new Transaction(manager.beginTransaction());
        }
    }

    public static class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** Replaces what the container holds with the fragment. */
        public Transaction b(int containerViewId, Fragment fragment, String tag) {
            transaction.replace(containerViewId, fragment, tag);
            return this;
        }

        /** Commits. */
        public int a() {
            return transaction.commit();
        }

        /** Commits, also after the activity's state was saved. */
        public int b() {
            return transaction.commitAllowingStateLoss();
        }
    }
}
