/*
 * Describes the configuration JSON as nested getter-only interfaces that AppConfigReader answers
 * at run time. Return types steer the reading: an interface gives a view of a nested object, a
 * List or Map is built from an array or object, and other types come back as the JSON value
 * itself. A run of capitals is not split into words, so getOAuthButton reads "oauth_button".
 */
package ru.pelraro.mailapp.dto;

import java.util.List;
import java.util.Map;

/**
 * The configuration JSON as the mappers read it (AppConfigReader.read). Each getter reads the field
 * that its name gives in snake case: getPrimaryColor reads "primary_color".
 */
public interface AppConfig {

    String getAdsManagement();

    String getClientPrimaryParam();

    String getClientSecondaryParam();

    /**
     * Boxed, so a missing field is null. A JSON number that does not arrive as an Integer makes
     * the call throw ClassCastException.
     */
    Integer getClientNumericParam();

    List<DistributorSource> getDistributors();

    String getDkimWarning();

    List<DrawableSettings.DrawableGroupSource> getDrawables();

    MassOperationSettings.MassOperationSource getMassOperations();

    String getLicenseDate();

    MetaThreadSource getMetaThread();

    OAuthButtonSettings getOAuthButton();

    List<String> getStringCollection();

    /**
     * In minutes.
     */
    Integer getOutDatePeriod();

    interface DistributorSource {

        String getName();

        BuildInfoSource getBuildInfo();

        List<VariableSource> getVariables();

        /**
         * The android.os.Build values of the distributor's build.
         */
        interface BuildInfoSource {

            String getBoard();

            String getBootloader();

            String getBrand();

            String getDevice();

            String getFingerprint();

            String getHardware();

            String getManufacturer();

            String getModel();

            String getProduct();

            String getTags();

            /**
             * This is the one long getter. The reader widens any JSON number to long for it, where
             * other getters get the value unconverted.
             */
            long getTime();
        }

        interface VariableSource {

            String getName();

            String getValue();
        }
    }

    interface DrawableSettings {

        interface DrawableGroupSource {

            String getGroup();

            List<DrawableSource> getDrawables();

            interface DrawableSource {

                String getName();

                String getValue();
            }
        }
    }

    interface MassOperationSettings {

        interface MassOperationSource {

            ToolBarSource getFirstToolBar();

            ToolBarSource getSecondToolBar();

            interface ToolBarSource {

                List<String> getOperations();

                String getDefaultOperation();
            }
        }
    }

    interface MetaThreadSource {

        /**
         * By decimal key.
         */
        Map<String, ColorSource> getColors();

        MetaThreadStatusSource getRule();

        interface ColorSource {

            String getPrimaryColor();

            String getSecondaryColor();
        }

        interface MetaThreadStatusSource {

            String getStatus();

            String getFirstPattern();

            String getSecondPattern();

            String getThirdPattern();
        }
    }

    interface OAuthButtonSettings {

        /**
         * A primitive getter cannot return null: if the field is missing, the proxy call throws
         * NullPointerException.
         */
        boolean isShowEmail();

        boolean isShowUserInfoMultipleAccs();
    }
}
