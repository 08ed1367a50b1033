/*
 * Builds a mass-operation toolbar configuration from one MassOperationSource. Subclasses choose
 * which toolbar's operation names and default operation to read. toToolBarConfiguration converts
 * each name through Configuration.MassOperation.from and keeps their order.
 */
package ru.pelraro.config.dto;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.mailapp.dto.AppConfig;
import ru.pelraro.mailbox.content.Configuration;

public abstract class MassOperationToolBarMapper {

    public Configuration.MassOperationToolBarConfiguration toToolBarConfiguration(AppConfig.MassOperationSettings.MassOperationSource source) {
        List<Configuration.MassOperation> list = new ArrayList<>();
        List<String> opers = getOperationNames(source);
        for (String oper : opers) {
            list.add(Configuration.MassOperation.from(oper));
        }
        return new Configuration.MassOperationToolBarConfiguration(Configuration.MassOperation.from(getDefaultOperation(source)), list);
    }

    /**
     * These hooks are package-private, so only subclasses in this package can override them.
     */
    abstract List<String> getOperationNames(AppConfig.MassOperationSettings.MassOperationSource operSource);

    abstract String getDefaultOperation(AppConfig.MassOperationSettings.MassOperationSource operSource);

}
