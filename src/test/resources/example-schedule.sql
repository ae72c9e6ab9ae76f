-- Example schedule rows for the README's start command.
INSERT INTO Artist (Id, Title, Subtitle, Description, TitleOrder, Headliner, AudioType, AudioUrl) VALUES
    (1, 'Stone Lanterns', 'Friday headliner', 'Nine lanterns, one noise.', 'STONE LANTERNS', 1, 'AudioTypeSoundcloud', 'https://soundcloud.com/stone-lanterns'),
    (2, 'Dust Harbor', 'Saturday headliner', 'The first album, played whole.', 'DUST HARBOR', 1, NULL, NULL),
    (3, 'Salt Comets', 'Maple Stage', 'History at full volume.', 'SALT COMETS', 0, NULL, NULL),
    (4, 'Festival Radio', 'Live from the site', 'The festival radio.', 'FESTIVAL RADIO', 0, 'AudioTypeRadio', 'http://radio.example/live');
INSERT INTO Venue (Id, Title, Subtitle, Description, TitleOrder, DetailViewType, Rateable, Latitude, Longitude) VALUES
    (1, 'Maple Stage', 'The arena', 'The biggest stage.', 'MAPLE STAGE', 1, 1, 40.1296, -20.3750),
    (2, 'Willow Stage', 'The second stage', 'Next to the village.', 'WILLOW STAGE', 0, 0, 40.1330, -20.3770);
INSERT INTO Event (Id, Title, Subtitle, Description, TitleOrder, SortOrder, VenueId, ArtistId, StartTime, EndTime) VALUES
    (1, 'Stone Lanterns', 'Maple Stage', 'Friday night.', 'STONE LANTERNS', 3, 1, 1, 1560548700, 1560555600),
    (2, 'Dust Harbor', 'Maple Stage', 'Saturday night.', 'DUST HARBOR', 2, 1, 2, 1560635100, 1560642000),
    (3, 'Salt Comets', 'Willow Stage', 'Friday afternoon.', 'SALT COMETS', 1, 2, 3, 1560530700, 1560534300);
