// Stand-in for Fabric Loader's Person: an author named in fabric.mod.json.
package net.fabricmc.loader.api.metadata;

public interface Person {

    String getName();
}
