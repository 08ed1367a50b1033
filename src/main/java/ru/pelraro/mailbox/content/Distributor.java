/*
 * Describes a distributor build as a name, device build details in BuildInfo and a list of
 * Variables. Only the variable list is exposed here. BuildInfo is filled through its Builder,
 * whose setters each write one field and return the builder for chaining. build then hands back
 * the instance that was being filled.
 */
package ru.pelraro.mailbox.content;

import java.util.List;

/**
 * A distributor of the app: its build and the variables it sets.
 */
public class Distributor {

    private final String name;
    private final BuildInfo buildInfo;
    private final List<Variable> variables;

    public Distributor(String name, BuildInfo buildInfo, List<Variable> variables) {
        this.name = name;
        this.buildInfo = buildInfo;
        // Stored as given, with no copy, so later changes to the caller's list show through
        // getVariables.
        this.variables = variables;
    }

    public List<Variable> getVariables() {
        return variables;
    }

    public static class BuildInfo {

        /**
         * Fields that are never set stay null, and time stays 0.
         */
        private String board, bootloader, brand, device, fingerprint, hardware, manufacturer, model, product, tags;
        private long time;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {

            /**
             * The builder writes straight into this one instance. build therefore returns the same
             * object on each call, and setters called after build still change it.
             */
            private final BuildInfo buildInfo = new BuildInfo();

            public Builder setBoard(String board) {
                buildInfo.board = board;
                return this;
            }

            public Builder setBootloader(String bootloader) {
                buildInfo.bootloader = bootloader;
                return this;
            }

            public Builder setBrand(String brand) {
                buildInfo.brand = brand;
                return this;
            }

            public Builder setDevice(String device) {
                buildInfo.device = device;
                return this;
            }

            public Builder setFingerprint(String fingerprint) {
                buildInfo.fingerprint = fingerprint;
                return this;
            }

            public Builder setHardware(String hardware) {
                buildInfo.hardware = hardware;
                return this;
            }

            public Builder setManufacturer(String manufacturer) {
                buildInfo.manufacturer = manufacturer;
                return this;
            }

            public Builder setModel(String model) {
                buildInfo.model = model;
                return this;
            }

            public Builder setProduct(String product) {
                buildInfo.product = product;
                return this;
            }

            public Builder setTags(String tags) {
                buildInfo.tags = tags;
                return this;
            }

            public Builder setTime(long time) {
                buildInfo.time = time;
                return this;
            }

            public BuildInfo build() {
                return buildInfo;
            }
        }
    }

    public static class Variable {

        private final String name;
        private final String value;
        /**
         * Index, name and value are kept exactly as passed. Nothing here checks the index range or
         * guards against duplicates.
         */
        private final int index;

        public Variable(String name, String value, int index) {
            this.name = name;
            this.value = value;
            this.index = index;
        }
    }
}
