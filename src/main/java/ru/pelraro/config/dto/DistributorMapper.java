/*
 * Converts the distributor entries of an AppConfig into Distributor objects, each with its name,
 * build info and variables. toDistributors walks the sources in order and passes each one a
 * running offset, so the variables of all distributors get consecutive indices across the whole
 * list. toDistributor copies the build info fields, and toVariables numbers the variables from
 * that offset.
 */
package ru.pelraro.config.dto;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.mailapp.dto.AppConfig;
import ru.pelraro.mailbox.content.Distributor;

public class DistributorMapper {

    public List<Distributor> toDistributors(List<AppConfig.DistributorSource> distributorSources) {
        ArrayList<Distributor> distributors = new ArrayList<>();
        int i = 0;
        for (AppConfig.DistributorSource source : distributorSources) {
            Distributor distributor = toDistributor(source, i);
            distributors.add(distributor);
            // The offset grows by this distributor's variable count. For example, with two
            // distributors of 3 and 2 variables, the first gets indices 0 to 2 and the second 3 to
            // 4.
            i += distributor.getVariables().size();
        }
        return distributors;
    }

    private Distributor toDistributor(AppConfig.DistributorSource distributor, int i) {
        Distributor.BuildInfo.Builder builder = Distributor.BuildInfo.newBuilder();
        AppConfig.DistributorSource.BuildInfoSource buildInfoSource = distributor.getBuildInfo();
        // Without build info the builder is built with none of these fields set, and that result
        // is still passed to the Distributor.
        if (buildInfoSource != null) {
            builder.setBoard(buildInfoSource.getBoard()).setBootloader(buildInfoSource.getBootloader()).
                    setBrand(buildInfoSource.getBrand()).
                    setDevice(buildInfoSource.getDevice()).
                    setFingerprint(buildInfoSource.getFingerprint()).
                    setHardware(buildInfoSource.getHardware()).
                    setManufacturer(buildInfoSource.getManufacturer()).
                    setModel(buildInfoSource.getModel()).
                    setProduct(buildInfoSource.getProduct()).
                    setTags(buildInfoSource.getTags()).
                    setTime(buildInfoSource.getTime());
        }
        Distributor.BuildInfo buildInfo = builder.build();
        List<Distributor.Variable> variables = toVariables(distributor.getVariables(), i);
        return new Distributor(distributor.getName(), buildInfo, variables);
    }

    @NonNull
    private List<Distributor.Variable> toVariables(List<AppConfig.DistributorSource.VariableSource> sources, int i) {
        List<Distributor.Variable> variables = new ArrayList<>();
        for (int k = 0; k < sources.size(); k++) {
            AppConfig.DistributorSource.VariableSource variable = sources.get(k);
            // Each index is the offset plus the variable's position in this list, with k starting
            // at 0.
            variables.add(new Distributor.Variable(variable.getName(), variable.getValue(), i + k));
        }
        return variables;
    }

}
