// Stand-in for App Indexing's Action: what a user does with a Thing, kept only to be logged.
package com.google.android.gms.appindexing;

/**
 * Keeps only the text "type object status", unlike App Indexing's Action, which stores these as
 * separate properties.
 */
public class Action {
    public static final String TYPE_VIEW = "ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "CompletedActionStatus";

    private final String text;

    private Action(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    public static class Builder {
        private final String type;
        private Thing object;
        private String status;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String status) {
            this.status = status;
            return this;
        }

        public Action build() {
            return new Action(type + " " + object + " " + status);
        }
    }
}
